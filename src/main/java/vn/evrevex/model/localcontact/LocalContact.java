/*
 * Room entity that stores a saved contact's name and phone number in the columns "name" and
 * "phone_number", keyed by an integer uid.
 */
package vn.evrevex.model.localcontact;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class LocalContact implements Serializable {

    /**
     * With autoGenerate, Room treats a uid of 0 as unset and assigns the next id on insert, so new
     * rows should keep the default 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "phone_number")
    private String phoneNumber;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
