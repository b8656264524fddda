/*
 * Both public methods pass the argument to one native routine and return its result; they differ
 * only in the command string, "-P1" or "-P2".
 */
package com.almevel.util;

public class CryptDecrypt {

    public static String Crypt(String aPassWord) {
        String retour = CryptDecryptPassword("-P1",aPassWord);
        return retour;
    }
    
    public static String Decrypt(String aPassWord) {
        String retour = CryptDecryptPassword("-P2",aPassWord);
        return retour;
    }
    
    public static native String CryptDecryptPassword(String cmd,String aPassWord);
        
}
