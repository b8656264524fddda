/*
 * Holds one contact record and applies it to the device contacts provider through the context's
 * ContentResolver. managePhoneContact looks up raw contacts whose display name matches the
 * profile. When none match, it inserts a new raw contact with its data rows; otherwise it updates
 * or adds each field row on every match. It then sets or clears the starred flag. deleteContact
 * removes the data rows, raw contacts and aggregated contacts for the same name-matched raw ids.
 * Every path matches names with the same two display-name forms built from the family and given
 * names.
 */
package com.almevel.common;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;

public class ContactProfile {
	private final static String TAG = "ContactProfile";
	
	String mGivenName;
	String mFamilyName;
	String mNumber;
	String mEmail;
	/**
	 * mProNumber, mService and mAction stay null when the four-argument constructor is used, so
	 * the work phone and department rows are skipped and the contact ends up unstarred.
	 */
	String mProNumber;
	String mService;
	String mAction;
	
	
	/**
	 * Keys that select which row getInsertValues builds; note that DEPARTMENT's key text is
	 * "SERVICE".
	 */
	public static final String NUMBER = "NUMBER";
	public static final String EMAIL = "EMAIL";
	public static final String PRONUMBER = "PRONUMBER";
	public static final String DEPARTMENT = "SERVICE";
	
	/**
	 * Every argument is trimmed, so none may be null; a null value throws NullPointerException
	 * before the profile is logged.
	 */
	ContactProfile(String familyName, String givenName, String number, String email) {	
		this.mFamilyName = familyName.trim();
		this.mGivenName = givenName.trim();
		this.mNumber = number.trim();
		this.mEmail = email.trim();
		Log.d(TAG,"[PROV_CONTACT] new " + toString());
	}
	
	/**
	 * Delegates the four common fields, then trims the work number, department and action code,
	 * which must also be non-null.
	 */
	ContactProfile(String familyName, String givenName, String number, String email, String proNumber, String service, String actionCode) {
		this(familyName, givenName, number, email);
		this.mProNumber = proNumber.trim();
		this.mService = service.trim();
		this.mAction = actionCode.trim();
	}
	
	/**
	 * Only the name, mobile number and email appear; the work number, department and action are
	 * left out of the logged text.
	 */
	@Override
	public String toString() {
        final StringBuilder sb = new StringBuilder("ContactProfile[");
        sb.append("familyName=").append(mFamilyName);
        sb.append(", givenName=").append(mGivenName);
        sb.append(" , number=").append(mNumber);
        sb.append(" , email=").append(mEmail);
        sb.append("]");
        return sb.toString();
    }
	
	/**
	 * An empty id list means no raw contact carries this name, so a fresh one is inserted;
	 * otherwise every matching raw contact is updated, so duplicates with the same name all
	 * receive the new values.
	 */
	public void managePhoneContact(Context ctx) {
		ArrayList<Long> rawIds = getContactIdByName(ctx);
		if (rawIds.isEmpty()) {
			this.addPhoneContact(ctx);
		} else {
			for ( Long id : rawIds) {
				this.updateContact(ctx, id.toString());
			}
		}
		// Action "F" in any case stars the matching contacts; any other action, or none, writes
		// STARRED = 0, so a previously starred contact is cleared each time it is managed.
		setFavorite(ctx, ((this.mAction != null)&&(this.mAction.toUpperCase().equals("F")))?1:0);
	}
	
	/*
	 * Android contacts implementation model manages contact data with 3 tables :
	 * - Contacts : aggregated informations on a contact
	 * - Raw_Contacts : information on a contact stored in one account.
	 * - Data : All data linked to a contact 
	 * When a contact it added to the phone account, the aggregation engine is in charge of creating an entry 
	 * in Contacts and a new Raw_Contacts that might be aggregate using heuristics.
	 * When deleting a contact we have to remove the entry in contacts table whose name comes from
	 * one of the matching raw contacts
	 */
	public void deleteContact(Context ctx) {
		 Log.d(TAG, "[PROV_CONTACT] deleteContact");
		 ArrayList<Long> rawIds = getContactIdByName(ctx); 	 
		 // ArrayList.toString gives "[3, 7]", which becomes "3,7" for the SQL IN clause; with no
		 // match the list is empty and "-1" is used so the clause stays well formed.
		 String idList = rawIds.toString().replace("[", "").replace("]", "").replace(" ","");
		 if (idList.isEmpty()) idList = "-1";
		 Log.d(TAG, "[PROV_CONTACT] deleteContact list id: " + idList);
		 // Data rows are removed first, then raw contacts, then the aggregated contacts named after
		 // them, all with the same raw contact id list.
		 deleteContactURI(ctx, ContactsContract.Data.CONTENT_URI, idList, ContactsContract.Data.RAW_CONTACT_ID);
		 deleteContactURI(ctx, ContactsContract.RawContacts.CONTENT_URI, idList, ContactsContract.RawContacts._ID);
		 deleteContactURI(ctx, ContactsContract.Contacts.CONTENT_URI, idList, ContactsContract.Contacts.NAME_RAW_CONTACT_ID);
	}
	
	/**
	 * Updates the aggregated Contacts rows, not raw contacts, whose display name is either family
	 * and given joined with no space or "given family"; e.g. family B and given A match "BA" or "A
	 * B". Any exception is logged and swallowed, so a failed star update never stops the caller.
	 */
	private void setFavorite(Context ctx, int value ) {
		try {
			Log.d(TAG,"[PROV_CONTACT] setFavorite FamilyName[" + this.mFamilyName + "]  name[" +this.mGivenName+"]");
			ContentValues values = new ContentValues();
	         values.put(ContactsContract.Contacts.STARRED, value);
	         String where = ContactsContract.Contacts.DISPLAY_NAME+" = ?"+" OR "+ ContactsContract.Contacts.DISPLAY_NAME+" = ?";
	         String[] _args = { this.mFamilyName+this.mGivenName, this.mGivenName+" "+this.mFamilyName };
	         ctx.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, where, _args);
		}catch(Exception ex) {
			Log.e(TAG, "[PROV_CONTACT] setFavorite Exception " + ex.getMessage());
		}
	}
	
	/**
	 * Builds one batch: a local raw contact with null account type and name, followed by data rows
	 * that point back to it.
	 */
	private void addPhoneContact(Context context) {
		try {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
	        // The list is still empty, so the index is 0; withValueBackReference on each later
	        // insert replaces it with the id returned by the raw contact insert, so this insert
	        // must stay first.
	        int rawContactIndex = ops.size(); 	        

	        // Raw contact inserted with default aggregation, so that a Contacts entry is created
	        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
	                .withValue(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DEFAULT)
					.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
			        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
	                .build());

			// The name, mobile number and work email rows are always inserted, even when a value
			// is an empty string.
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, mFamilyName)
					.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, mGivenName)
					.build());
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mNumber)
					.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
					.build());
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Email.DATA, mEmail)
					.withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK )
					.build());
			// The optional work phone and department rows are added only when the seven-argument
			// constructor set them.
			if ( mProNumber != null) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mProNumber)
						.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK )
						.build()); 						
			}
			
			if ( mService != null) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
						.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, mService)
						.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
						.build());  
			}
			
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			Log.i(TAG, "[PROV_CONTACT] addPhoneContact AGGREGATION DEFAULT contactIndex="+rawContactIndex +"  "+this.toString());
			
		} catch (RemoteException e) {
			Log.e(TAG, "[PROV_CONTACT] addPhoneContact RemoteException " + e.getMessage());
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			Log.e(TAG, "[PROV_CONTACT] addPhoneContact OperationApplicationException " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Updates one raw contact field by field: each value overwrites an existing row of the same
	 * kind, or is inserted as a new row when none exists. Any exception stops the remaining fields
	 * and is only printed.
	 */
	private void updateContact(Context context, String rawId) {
		try {
			String[] ea1 = {rawId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};
			String[] pa1 = {rawId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
			String[] oa1 = {rawId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
			
			// DATA2 is the Phone.TYPE column, so 2 selects the mobile number row (TYPE_MOBILE) and
			// 3 further down selects the work number row (TYPE_WORK).
			String search = ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.DATA2 + " = 2";
			String curID = getContactInfo(context, search , new String[]{rawId}, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER);
			if ( curID != null )
				updateField(context, 
						ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.DATA2 + " = 2", 
						pa1,  ContactsContract.Data.DATA1, this.mNumber); 
			else 
				insertNewField(context,NUMBER, rawId);
			 
			
		    // Any email row on the raw contact counts as existing; the update then rewrites DATA1,
		    // the address, of every email row of that raw contact.
		    if (getContactInfo(context, ContactsContract.Data.RAW_CONTACT_ID + " = ?", new String[]{rawId}, ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.ADDRESS) != null)
		    	 updateField(context, 
		    		ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
		    		ea1,  ContactsContract.Data.DATA1, this.mEmail);
		    else
		    	insertNewField(context, EMAIL, rawId);
		    
		    if ( mProNumber != null) {
		    	search = ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.DATA2 + " = 3";
		    	curID = getContactInfo(context,search , new String[]{rawId}, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER);
		    	if ( curID != null ) {
		    		updateField(context, 
		    			ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.DATA2 + " = 3", 
		    			pa1,  ContactsContract.Data.DATA1, this.mProNumber); 
		    	} else {
		    		insertNewField(context,PRONUMBER, rawId);
		    	}
		    }			
	    	
		    // DATA5 is the Organization.DEPARTMENT column; only that column is written, so the
		    // rest of the organization row is kept.
		    if ( mService != null) {
		    	if ( getContactInfo(context, ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " +ContactsContract.Data.MIMETYPE + " = ?", 
		    				new String[]{rawId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE},
		    				ContactsContract.Data.CONTENT_URI ,ContactsContract.CommonDataKinds.Organization.DEPARTMENT) != null)
		    			updateField(context, ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", 
		    				oa1,  ContactsContract.Data.DATA5, this.mService);
		    	else 
		    			insertNewField(context,DEPARTMENT, rawId);
		    	
		    }

		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Sets one column on every Data row that matches where and whereArg; the row count the
	 * provider returns is ignored.
	 */
	private void updateField(Context context, String where, String[] whereArg, String dataTag, String newValue) {
		 ContentValues values = new ContentValues();
         values.put(dataTag, newValue);
         context.getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, where, whereArg);
	}
   
    /**
     * Inserts one new Data row for the raw contact, with the mimetype, value and type chosen by
     * getInsertValues.
     */
    private void insertNewField (Context context, String dataField, String rawID) {
        ContentValues values = getInsertValues(dataField, rawID);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);        
    }

    /**
     * Maps a field key to a Data row; e.g. PRONUMBER gives a phone row holding mProNumber with
     * TYPE_WORK. An unknown key leaves only the raw contact id in the values, and a null key makes
     * the String switch throw NullPointerException.
     */
    private ContentValues getInsertValues(String dataField, String rawID) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawID);
        switch (dataField) {
            case NUMBER:
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER,mNumber);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                break;
                
            case PRONUMBER:
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER,mProNumber);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                break;             
                
            case DEPARTMENT:
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, mService);
                values.put(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);               
                break;  
                
            case EMAIL:
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Email.DATA,mEmail);
                values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                break;
        }
        return values;
    }
    
    /**
     * Queries just the one column and returns its value from the first row, or null when no row
     * matches. A row whose value is null is treated the same as no row, so callers insert instead
     * of update.
     */
    private String getContactInfo(Context context, String where, String[] whereArg, Uri uri, String field) {
		String result = null;
		String contactArg[] = { field };
		Cursor cur = context.getContentResolver().query(uri, contactArg, where, whereArg, null);
		if(cur.moveToFirst()) {
			result = cur.getString(cur.getColumnIndex(field));
		}
		Log.d(TAG,"[PROV_CONTACT] getContactInfo: " + result+" "+this.mGivenName );
		cur.close();
		return result;
	}
	
	/**
	 * Builds "selection IN ( idlist)" directly from the comma list, with no selection arguments;
	 * e.g. RawContacts._ID with "3,7" deletes raw contacts 3 and 7.
	 */
	private void deleteContactURI(Context context, Uri uri, String idlist, String selection) {
	    context.getContentResolver().delete(uri, 
	    	new StringBuffer().append(selection).append(" IN ( ").append(idlist).append(")").toString(), null);
	}
	
	/**
	 * Returns the _id of every raw contact whose display name is family and given joined with no
	 * space or "given family", in cursor order. A null or empty cursor yields an empty list, which
	 * callers treat as no existing contact.
	 */
	private ArrayList<Long> getContactIdByName(Context context) {
		
		ContentResolver contentResolver = context.getContentResolver();
		// Phone._ID and RawContacts._ID are both the "_id" column, so this reads raw contact ids.
		String[] selection = new String[] { ContactsContract.CommonDataKinds.Phone._ID };
		String where = ContactsContract.Contacts.DISPLAY_NAME+" = ?"+" OR "+ ContactsContract.Contacts.DISPLAY_NAME+" = ?";
		String[] args = { this.mFamilyName+this.mGivenName, this.mGivenName+" "+this.mFamilyName };
		
		Cursor cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, selection, where, args,null);
		ArrayList<Long> idlist = new ArrayList<Long>();
		if ((cursor != null) && ( cursor.getCount() > 0)) {
			cursor.moveToFirst();
			do {
				idlist.add(cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)));
			} while (cursor.moveToNext());
		}	
		if (cursor != null) cursor.close();
		return idlist;
	}

}
