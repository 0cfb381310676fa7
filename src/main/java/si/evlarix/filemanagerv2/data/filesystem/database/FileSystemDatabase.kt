/*
 * Holds a single Room database for the file tree and makes sure its two root folders exist.
 * getDatabase builds the database on its first call under a lock. setupDatabase then reads nodes
 * through NodeDao and inserts a local or shared root when the id stored in RootIds is unset or
 * points at a missing or wrong-typed node, writing the new id back to RootIds. setupDatabase reads
 * INSTANCE directly, so getDatabase must have run before it.
 */
package si.evlarix.filemanagerv2.data.filesystem.database

import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.ContextHolder
import filesystem.FileDao
import filesystem.FileItem
import filesystem.FileItemType
import filesystem.NodeDao
import filesystem.RootIds
import java.util.Date

abstract class FileSystemDatabase : RoomDatabase() {
    abstract fun getFileDao(): FileDao
    abstract fun getNodeDao(): NodeDao

    companion object {

        /**
         * Volatile so that a thread which skips the lock in getDatabase sees an instance fully
         * published by another thread.
         */
        @Volatile
        private var INSTANCE: FileSystemDatabase? = null

        private val logTag = FileSystemDatabase::class.java.simpleName

        private fun initDatabase(): FileSystemDatabase {
            Log.e(logTag, "initDatabase")
            return Room.databaseBuilder(
                ContextHolder.getContext(),
                FileSystemDatabase::class.java,
                "db_file_system"
            ).addCallback(DatabaseCreateCallback()).build()
        }

        fun getDatabase(): FileSystemDatabase {
            // The outer test avoids locking once the database is built, and the inner test stops
            // two threads that both passed the outer test from building two databases.
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = initDatabase()
                    }
                }
            }

            return INSTANCE!!
        }

        /**
         * Makes sure the local and the shared root folders exist and stores their ids.
         */
        suspend fun setupDatabase() {

            var foundLocalRoot = false
            // A stored id of 0 counts as unset, so no lookup is made and a root is inserted. A
            // node that exists but has another type also fails the check, and the id from the
            // insert replaces the stored one.
            if (RootIds.getLocalRootId() != 0L) {
                val node = INSTANCE!!.getNodeDao().getNode(RootIds.getLocalRootId())
                if (node != null && node.type == FileItemType.LocalRoot)
                    foundLocalRoot = true
            }
            if (!foundLocalRoot) {
                val root = FileItem(
                    RootIds.getLocalRootId(),
                    0,
                    "root",
                    Date(),
                    Date(),
                    isDirectory = true,
                    FileItemType.LocalRoot
                )
                val localRootId = INSTANCE!!.getNodeDao().insertNode(root)
                RootIds.setLocalRootId(localRootId)
            }


            var foundSharedRoot = false
            if (RootIds.getSharedRootId() != 0L) {
                val node = INSTANCE!!.getNodeDao().getNode(RootIds.getSharedRootId())
                if (node != null && node.type == FileItemType.SharedRoot)
                    foundSharedRoot = true
            }
            if (!foundSharedRoot) {
                val root = FileItem(
                    RootIds.getSharedRootId(), 0,
                    "shared", Date(),
                    Date(),
                    isDirectory = true,
                    FileItemType.SharedRoot
                )
                root.setLocal(false)
                val sharedRootId = INSTANCE!!.getNodeDao().insertNode(root)
                RootIds.setSharedRootId(sharedRootId)
            }

        }


        private class DatabaseCreateCallback : RoomDatabase.Callback() {

            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                Log.e(logTag, "onCreate database")

            }
        }
    }
}
