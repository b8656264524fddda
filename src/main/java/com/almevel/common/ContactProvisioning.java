/*
 * Loads contact rows from a semicolon-separated CSV file and applies each one to the device
 * contacts. The constructor parses the file into ContactProfile objects only when the file exists
 * and its name ends in "csv". manageAllContacts then deletes, or adds and updates, each profile
 * according to its action code. deleteAllContact is a separate static path that clears every raw
 * contact on the device without using the file.
 */
package com.almevel.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactProvisioning {

	private final static String TAG = "ContactProvisioning";
    public static final char DEFAULT_SEPARATOR = ';';
    public static final char DEFAULT_QUOTE_CHARACTER = '"';
    public static final int DEFAULT_SKIP_LINES = 0;
    
    String mCsvFilePath;
    /**
     * Stays null unless the constructor found an existing .csv file, which makes manageAllContacts
     * return false.
     */
    List<ContactProfile> mContactProfiles = null;
    
    public ContactProvisioning(String filePath) {
    	this.mCsvFilePath = filePath;
		File file = new File(this.mCsvFilePath);
		if (file.exists() && getFileExt(this.mCsvFilePath).equalsIgnoreCase("csv")) {
			getContactsFromCsv();
		}
    }
    
    /**
     * Returns the text after the last dot, e.g. "list.CSV" gives "CSV"; with no dot lastIndexOf is
     * -1, so the whole name is returned.
     */
    private static String getFileExt(String fileName){
        return fileName.substring(fileName.lastIndexOf(".")+1, fileName.length());
    }
    private void getContactsFromCsv(){
		Log.d(TAG,"[PROV_CONTACT] getContactsFromCsv starts");
		mContactProfiles = new ArrayList<ContactProfile>();
		try {
           // Create an object of file reader class with CSV file as a parameter.
	       // Create csv reader object with set separator and quote char.
			CSVParser csvParser = new CSVParserBuilder().withSeparator(DEFAULT_SEPARATOR)
			                                            .withQuoteChar(DEFAULT_QUOTE_CHARACTER)
			                                            .build();
			// No lines are skipped, so a header line with four or seven fields would also become a
			// profile.
			CSVReader reader = new CSVReaderBuilder(new FileReader(this.mCsvFilePath))
                    .withCSVParser(csvParser)
                    .withSkipLines(DEFAULT_SKIP_LINES)
                    .build();
	 
           try {
                String[] nextLine;
                // loop until we reach the end
                while ((nextLine = reader.readNext()) != null) {
                      // nextLine[] is an array of values from the line
            		if ( (nextLine != null) && (nextLine.length == 4)){
                      	// Four fields are family name, given name, mobile number and email; seven
                      	// add the work number, department and action code. Rows with any other
                      	// field count are dropped.
                      	this.mContactProfiles.add(new ContactProfile(nextLine[0], nextLine[1],nextLine[2],nextLine[3]));
                      } else if ( (nextLine != null) && (nextLine.length == 7)){	                       
                      	this.mContactProfiles.add(new ContactProfile(nextLine[0], nextLine[1],nextLine[2],nextLine[3], nextLine[4],nextLine[5],nextLine[6]));
                      }
                }
		   } catch (Exception e) {
				// A parse error ends the loop but keeps the profiles read so far; the reader is
				// still closed below.
				e.printStackTrace();
		   }
		   reader.close();
		} catch (IOException e1) {
				e1.printStackTrace();
		}
		Log.d(TAG,"[PROV_CONTACT] getContactsFromCsv ends with size is " + this.mContactProfiles.size());
	}
    
    /**
     * Returns true once a non-empty profile list has been processed, even if individual contact
     * operations failed, since ContactProfile catches those failures itself.
     */
    public Boolean manageAllContacts(Context context){
		Boolean result = false;
		Log.d(TAG,"[PROV_CONTACT] manageAllContacts starts");
		if ((this.mContactProfiles != null) && (this.mContactProfiles.size() > 0)) {
			for (ContactProfile contact : this.mContactProfiles) {
				if ((contact.mAction != null) && (!contact.mAction.isEmpty())) {
					// Only "D" in any case deletes; "U", "M", "F", any other code, and an empty or
					// missing code all go through managePhoneContact.
					switch (contact.mAction.toUpperCase()) {
						case "D" :
							Log.d(TAG,"[PROV_CONTACT] manageAllContacts delete");
							contact.deleteContact(context);
							break;
						case "U" :
						case "M" :
						case "F" :
						default :
							Log.d(TAG,"[PROV_CONTACT] manageAllContacts default add");
							contact.managePhoneContact(context);
							break;
					};
				} else {
					contact.managePhoneContact(context);
				}
			}
			result = true;
		}
		Log.d(TAG,"[PROV_CONTACT] manageAllContacts ends");
		return result;
	}
    
    /**
     * Deletes every raw contact, its data rows and the contact named after it, one id at a time;
     * always returns true.
     */
    public static Boolean deleteAllContact(Context context) {
    	ContentResolver cr= context.getContentResolver();
        String[] args = new String[] {ContactsContract.CommonDataKinds.Phone._ID};
        Cursor cur= cr.query(ContactsContract.RawContacts.CONTENT_URI, args, null, null, null);
        if(cur != null){
            // Each raw contact is removed with three single-id deletes in the same order as
            // ContactProfile.deleteContact: data rows, raw contact, then the aggregated contact
            // named after it.
            while (cur.moveToNext()) {  
                Long id = cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                Log.d(TAG, "deleteAllContact id : "+ id  );
                cr.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.Data.RAW_CONTACT_ID + " IN ("+ id+")", null);
                cr.delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts._ID + " IN ("+ id+")", null);
                cr.delete(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.NAME_RAW_CONTACT_ID + " IN ("+ id+")", null);
            }
            cur.close();
        }
        return true;
    }
}
