/*
 * Looks up a device contact by phone number in the contact list held in EvreVexCore data. init
 * creates the shared instance, and getInstance returns null until init has run.
 */
package vn.evrevex.service;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.PhoneNumberUtils;
import vn.evrevex.EvreVexCore;
import vn.evrevex.model.device.Contact;

public class ContactService {
    private static ContactService instance;

    private ContactService() {
    }

    public static ContactService getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new ContactService();
    }

    public Contact findContact(String phoneNumber) {
        List<Contact> contacts = EvreVexCore.getInstance().getData().getContacts();
        // Returns null at once when the contact list is empty or the number is empty, and also
        // when no stored number matches.
        if (!ActivityUtils.isEmpty(contacts) && !TextUtils.isEmpty(phoneNumber)) {
            // The query and each stored number go through the same normalizePhone call and are
            // then compared case-insensitively; the first matching contact in list order is
            // returned.
            phoneNumber = PhoneNumberUtils.normalizePhone(phoneNumber);
            for (Contact contact : contacts) {
                if (!ActivityUtils.isEmpty(contact.getPhoneNumbers())) {
                    for (String number : contact.getPhoneNumbers()) {
                        number = PhoneNumberUtils.normalizePhone(number);
                        if (number.equalsIgnoreCase(phoneNumber))
                            return contact;
                    }
                }
            }
        }
        return null;
    }
}
