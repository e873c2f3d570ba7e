/*
 * Writes one contact to the phone's contacts provider in a single batch: a raw contact first, then
 * a name row and one work-number row for each phone, each linked to that raw contact. The result
 * tells whether the provider accepted the batch.
 */
package com.pelnevel.android.lyyd.report.baseapp.support.helper.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a person to the phone's own contacts: a new raw contact with the name and each number.
 */
public class ContactBookWriter {

    /** True once the contact is written; false when the phone's contacts refuse it. */
    public static boolean save(Context context, String name, List<String> phones) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // With no account type or name, the contact is tied to no sync account. This insert must
        // stay at index 0, because every later row refers back to it.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        // The back reference fills in the raw contact id that operation 0 returned.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        // An empty list saves a contact with only a name, and duplicate numbers become separate
        // rows.
        for (String phone : phones) {
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK).build());
        }
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            return true;
        } catch (Exception e) {
            // Any failure, such as a missing contacts permission, gives false instead of an
            // exception.
            return false;
        }
    }
}
