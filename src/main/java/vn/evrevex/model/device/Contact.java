/*
 * Holds a device contact's display name and phone numbers. The number list is created empty in the
 * constructor and the getter returns that same list, so changes made through it change the
 * contact.
 */
package vn.evrevex.model.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contact implements Serializable {
    private final List<String> phoneNumbers;
    private String displayName;
    private String photoUri;

    public Contact() {
        phoneNumbers = new ArrayList<>();
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }
}
