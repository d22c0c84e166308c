/*
 * Room database holding only the LocalContact table at schema version 1, with no schema export.
 */
package vn.evrevex.listener;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import vn.evrevex.model.localcontact.LocalContact;

@Database(entities = {LocalContact.class}, version = 1, exportSchema = false)
public abstract class ContactDatabase extends RoomDatabase {
}
