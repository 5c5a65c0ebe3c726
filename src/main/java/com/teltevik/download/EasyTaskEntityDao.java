/*
 * Maps EasyTaskEntity objects to rows of the SQLite table "download_status" through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues methods copy entity
 * fields into statement parameters for inserts and updates, and the readEntity methods rebuild
 * entities from cursor rows. One column order is shared by the CREATE TABLE text, the Properties
 * ordinals, the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal), so
 * all four must change together. The _id key is assigned by SQLite on insert and written back into
 * the entity through updateKeyAfterInsert.
 */
package com.teltevik.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "download_status".
*/
public class EasyTaskEntityDao extends AbstractDao<EasyTaskEntity, Long> {

    /**
     * The same name is also hard-coded inside the SQL strings of createTable and dropTable, so
     * renaming the table means editing all three places.
     */
    public static final String TABLENAME = "download_status";

    /**
     * Properties of entity EasyTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and its column is "_id" rather than an
         * upper-case name. Its type is boxed Long, so a null id marks an entity that has no row
         * yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first argument is the column position: it is the cursor offset used in readEntity,
         * and one less than the bind index in bindValues. For TaskId, ordinal 1 means bind index
         * 2.
         */
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        /**
         * Properties typed with a primitive such as long.class or int.class match columns declared
         * NOT NULL. String and Long properties match nullable columns.
         */
        public final static Property TotalSize = new Property(2, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property CompletedSize = new Property(3, long.class, "completedSize", false, "COMPLETED_SIZE");
        public final static Property DownloadUrl = new Property(4, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property SaveDirPath = new Property(5, String.class, "saveDirPath", false, "SAVE_DIR_PATH");
        public final static Property SaveFileName = new Property(6, String.class, "saveFileName", false, "SAVE_FILE_NAME");
        /**
         * The status is stored as a plain INTEGER; this DAO attaches no meaning or range to its
         * values.
         */
        public final static Property TaskStatus = new Property(7, int.class, "taskStatus", false, "TASK_STATUS");
        public final static Property TaskShowTitle = new Property(8, String.class, "taskShowTitle", false, "TASK_SHOW_TITLE");
        public final static Property TaskShowDuration = new Property(9, String.class, "taskShowDuration", false, "TASK_SHOW_DURATION");
        public final static Property TaskShowSize = new Property(10, String.class, "taskShowSize", false, "TASK_SHOW_SIZE");
        public final static Property TaskShowPlayState = new Property(11, String.class, "taskShowPlayState", false, "TASK_SHOW_PLAY_STATE");
        public final static Property TaskShowFileLink = new Property(12, String.class, "taskShowFileLink", false, "TASK_SHOW_FILE_LINK");
        public final static Property TaskShowPic = new Property(13, String.class, "taskShowPic", false, "TASK_SHOW_PIC");
        /**
         * These int columns and the later int columns are stored unchanged as NOT NULL integers.
         * Nothing in this DAO limits their values.
         */
        public final static Property IsCollectAudio = new Property(14, int.class, "isCollectAudio", false, "IS_COLLECT_AUDIO");
        public final static Property IsLikeAudio = new Property(15, int.class, "isLikeAudio", false, "IS_LIKE_AUDIO");
        public final static Property LikeAudioNum = new Property(16, int.class, "likeAudioNum", false, "LIKE_AUDIO_NUM");
        public final static Property ShareAudioLink = new Property(17, String.class, "shareAudioLink", false, "SHARE_AUDIO_LINK");
        public final static Property IsShare = new Property(18, int.class, "isShare", false, "IS_SHARE");
        public final static Property AudioTotalTime = new Property(19, int.class, "audioTotalTime", false, "AUDIO_TOTAL_TIME");
        /**
         * The six spare columns are nullable TEXT and are bound and read the same way as every
         * other string field.
         */
        public final static Property TaskSpareField1 = new Property(20, String.class, "taskSpareField1", false, "TASK_SPARE_FIELD1");
        public final static Property TaskSpareField2 = new Property(21, String.class, "taskSpareField2", false, "TASK_SPARE_FIELD2");
        public final static Property TaskSpareField3 = new Property(22, String.class, "taskSpareField3", false, "TASK_SPARE_FIELD3");
        public final static Property TaskSpareField4 = new Property(23, String.class, "taskSpareField4", false, "TASK_SPARE_FIELD4");
        public final static Property TaskSpareField5 = new Property(24, String.class, "taskSpareField5", false, "TASK_SPARE_FIELD5");
        public final static Property TaskSpareField6 = new Property(25, String.class, "taskSpareField6", false, "TASK_SPARE_FIELD6");
    }


    /**
     * Builds the DAO from the table configuration alone, with no session passed on to AbstractDao.
     */
    public EasyTaskEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession on to AbstractDao together with the table configuration.
     */
    public EasyTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so
        // calling it again on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY keeps SQLite from reusing the ids of deleted
        // rows. Each primitive-typed field gets NOT NULL, matching the unconditional binds below.
        db.execSQL("CREATE TABLE " + constraint + "\"download_status\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" TEXT," + // 1: taskId
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," + // 2: totalSize
                "\"COMPLETED_SIZE\" INTEGER NOT NULL ," + // 3: completedSize
                "\"DOWNLOAD_URL\" TEXT," + // 4: downloadUrl
                "\"SAVE_DIR_PATH\" TEXT," + // 5: saveDirPath
                "\"SAVE_FILE_NAME\" TEXT," + // 6: saveFileName
                "\"TASK_STATUS\" INTEGER NOT NULL ," + // 7: taskStatus
                "\"TASK_SHOW_TITLE\" TEXT," + // 8: taskShowTitle
                "\"TASK_SHOW_DURATION\" TEXT," + // 9: taskShowDuration
                "\"TASK_SHOW_SIZE\" TEXT," + // 10: taskShowSize
                "\"TASK_SHOW_PLAY_STATE\" TEXT," + // 11: taskShowPlayState
                "\"TASK_SHOW_FILE_LINK\" TEXT," + // 12: taskShowFileLink
                "\"TASK_SHOW_PIC\" TEXT," + // 13: taskShowPic
                "\"IS_COLLECT_AUDIO\" INTEGER NOT NULL ," + // 14: isCollectAudio
                "\"IS_LIKE_AUDIO\" INTEGER NOT NULL ," + // 15: isLikeAudio
                "\"LIKE_AUDIO_NUM\" INTEGER NOT NULL ," + // 16: likeAudioNum
                "\"SHARE_AUDIO_LINK\" TEXT," + // 17: shareAudioLink
                "\"IS_SHARE\" INTEGER NOT NULL ," + // 18: isShare
                "\"AUDIO_TOTAL_TIME\" INTEGER NOT NULL ," + // 19: audioTotalTime
                "\"TASK_SPARE_FIELD1\" TEXT," + // 20: taskSpareField1
                "\"TASK_SPARE_FIELD2\" TEXT," + // 21: taskSpareField2
                "\"TASK_SPARE_FIELD3\" TEXT," + // 22: taskSpareField3
                "\"TASK_SPARE_FIELD4\" TEXT," + // 23: taskSpareField4
                "\"TASK_SPARE_FIELD5\" TEXT," + // 24: taskSpareField5
                "\"TASK_SPARE_FIELD6\" TEXT);"); // 25: taskSpareField6
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the text is DROP TABLE "download_status", which fails when the table
        // is absent. With true, "IF EXISTS " is inserted and a missing table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"download_status\"";
        db.execSQL(sql);
    }

    /**
     * Binds the 26 fields to the 1-based parameters of a statement whose placeholders follow the
     * column order. This version takes greenDAO's DatabaseStatement wrapper.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EasyTaskEntity entity) {
        // Bindings stay on a statement between executions. Clearing them first returns every
        // parameter to NULL, so a null field skipped below is written as NULL and not as the value
        // left over from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite choose a new rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable string is bound only when non-null; otherwise the parameter keeps the NULL
        // set by clearBindings.
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        // Primitive getters cannot return null, so these values are bound without a check,
        // matching the NOT NULL columns.
        stmt.bindLong(3, entity.getTotalSize());
        stmt.bindLong(4, entity.getCompletedSize());
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }
 
        String saveDirPath = entity.getSaveDirPath();
        if (saveDirPath != null) {
            stmt.bindString(6, saveDirPath);
        }
 
        String saveFileName = entity.getSaveFileName();
        if (saveFileName != null) {
            stmt.bindString(7, saveFileName);
        }
        // bindLong widens the int status to a long; reading it back with getInt returns the same
        // value.
        stmt.bindLong(8, entity.getTaskStatus());
 
        String taskShowTitle = entity.getTaskShowTitle();
        if (taskShowTitle != null) {
            stmt.bindString(9, taskShowTitle);
        }
 
        String taskShowDuration = entity.getTaskShowDuration();
        if (taskShowDuration != null) {
            stmt.bindString(10, taskShowDuration);
        }
 
        String taskShowSize = entity.getTaskShowSize();
        if (taskShowSize != null) {
            stmt.bindString(11, taskShowSize);
        }
 
        String taskShowPlayState = entity.getTaskShowPlayState();
        if (taskShowPlayState != null) {
            stmt.bindString(12, taskShowPlayState);
        }
 
        String taskShowFileLink = entity.getTaskShowFileLink();
        if (taskShowFileLink != null) {
            stmt.bindString(13, taskShowFileLink);
        }
 
        String taskShowPic = entity.getTaskShowPic();
        if (taskShowPic != null) {
            stmt.bindString(14, taskShowPic);
        }
        // The three int fields are widened to long and bound without a null check, like every
        // other primitive.
        stmt.bindLong(15, entity.getIsCollectAudio());
        stmt.bindLong(16, entity.getIsLikeAudio());
        stmt.bindLong(17, entity.getLikeAudioNum());
 
        String shareAudioLink = entity.getShareAudioLink();
        if (shareAudioLink != null) {
            stmt.bindString(18, shareAudioLink);
        }
        // Parameters 19 and 20 are also primitive ints and are bound unconditionally.
        stmt.bindLong(19, entity.getIsShare());
        stmt.bindLong(20, entity.getAudioTotalTime());
 
        String taskSpareField1 = entity.getTaskSpareField1();
        if (taskSpareField1 != null) {
            stmt.bindString(21, taskSpareField1);
        }
 
        String taskSpareField2 = entity.getTaskSpareField2();
        if (taskSpareField2 != null) {
            stmt.bindString(22, taskSpareField2);
        }
 
        String taskSpareField3 = entity.getTaskSpareField3();
        if (taskSpareField3 != null) {
            stmt.bindString(23, taskSpareField3);
        }
 
        String taskSpareField4 = entity.getTaskSpareField4();
        if (taskSpareField4 != null) {
            stmt.bindString(24, taskSpareField4);
        }
 
        String taskSpareField5 = entity.getTaskSpareField5();
        if (taskSpareField5 != null) {
            stmt.bindString(25, taskSpareField5);
        }
 
        String taskSpareField6 = entity.getTaskSpareField6();
        if (taskSpareField6 != null) {
            // Index 26 is the last placeholder, since ordinals run from 0 to 25. A new column
            // would take index 27 here and in the SQLiteStatement version.
            stmt.bindString(26, taskSpareField6);
        }
    }

    /**
     * Same mapping as the DatabaseStatement version, but for Android's SQLiteStatement. The two
     * bodies must stay identical in indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EasyTaskEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        stmt.bindLong(3, entity.getTotalSize());
        stmt.bindLong(4, entity.getCompletedSize());
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }
 
        String saveDirPath = entity.getSaveDirPath();
        if (saveDirPath != null) {
            stmt.bindString(6, saveDirPath);
        }
 
        String saveFileName = entity.getSaveFileName();
        if (saveFileName != null) {
            stmt.bindString(7, saveFileName);
        }
        stmt.bindLong(8, entity.getTaskStatus());
 
        String taskShowTitle = entity.getTaskShowTitle();
        if (taskShowTitle != null) {
            stmt.bindString(9, taskShowTitle);
        }
 
        String taskShowDuration = entity.getTaskShowDuration();
        if (taskShowDuration != null) {
            stmt.bindString(10, taskShowDuration);
        }
 
        String taskShowSize = entity.getTaskShowSize();
        if (taskShowSize != null) {
            stmt.bindString(11, taskShowSize);
        }
 
        String taskShowPlayState = entity.getTaskShowPlayState();
        if (taskShowPlayState != null) {
            stmt.bindString(12, taskShowPlayState);
        }
 
        String taskShowFileLink = entity.getTaskShowFileLink();
        if (taskShowFileLink != null) {
            stmt.bindString(13, taskShowFileLink);
        }
 
        String taskShowPic = entity.getTaskShowPic();
        if (taskShowPic != null) {
            stmt.bindString(14, taskShowPic);
        }
        stmt.bindLong(15, entity.getIsCollectAudio());
        stmt.bindLong(16, entity.getIsLikeAudio());
        stmt.bindLong(17, entity.getLikeAudioNum());
 
        String shareAudioLink = entity.getShareAudioLink();
        if (shareAudioLink != null) {
            stmt.bindString(18, shareAudioLink);
        }
        stmt.bindLong(19, entity.getIsShare());
        stmt.bindLong(20, entity.getAudioTotalTime());
 
        String taskSpareField1 = entity.getTaskSpareField1();
        if (taskSpareField1 != null) {
            stmt.bindString(21, taskSpareField1);
        }
 
        String taskSpareField2 = entity.getTaskSpareField2();
        if (taskSpareField2 != null) {
            stmt.bindString(22, taskSpareField2);
        }
 
        String taskSpareField3 = entity.getTaskSpareField3();
        if (taskSpareField3 != null) {
            stmt.bindString(23, taskSpareField3);
        }
 
        String taskSpareField4 = entity.getTaskSpareField4();
        if (taskSpareField4 != null) {
            stmt.bindString(24, taskSpareField4);
        }
 
        String taskSpareField5 = entity.getTaskSpareField5();
        if (taskSpareField5 != null) {
            stmt.bindString(25, taskSpareField5);
        }
 
        String taskSpareField6 = entity.getTaskSpareField6();
        if (taskSpareField6 != null) {
            stmt.bindString(26, taskSpareField6);
        }
    }

    /**
     * The key column comes first, so it is read at offset + 0. The offset lets this entity's
     * columns start partway along a wider cursor row. A NULL cell gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity by reading each column at offset + ordinal. Nullable columns are checked
     * with isNull so a NULL cell becomes Java null instead of a converted value.
     */
    @Override
    public EasyTaskEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order. A value placed one slot off would land
        // in the wrong field without any error wherever the neighbouring types agree, as with the
        // run of string columns.
        EasyTaskEntity entity = new EasyTaskEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
            cursor.getLong(offset + 2), // totalSize
            cursor.getLong(offset + 3), // completedSize
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // saveDirPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // saveFileName
            cursor.getInt(offset + 7), // taskStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // taskShowTitle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // taskShowDuration
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // taskShowSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // taskShowPlayState
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // taskShowFileLink
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // taskShowPic
            cursor.getInt(offset + 14), // isCollectAudio
            cursor.getInt(offset + 15), // isLikeAudio
            cursor.getInt(offset + 16), // likeAudioNum
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shareAudioLink
            cursor.getInt(offset + 18), // isShare
            cursor.getInt(offset + 19), // audioTotalTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // taskSpareField1
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // taskSpareField2
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // taskSpareField3
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // taskSpareField4
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // taskSpareField5
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // taskSpareField6
        );
        // The entity is returned directly; this method does not store it in any cache or session.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, so an object already held by
     * callers can be refreshed in place instead of being replaced.
     */
    @Override
    public void readEntity(Cursor cursor, EasyTaskEntity entity, int offset) {
        // The id is reset from the row as well, so after this call the entity's key always matches
        // the row it was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NOT NULL columns are read without an isNull check, as in the constructing readEntity.
        entity.setTotalSize(cursor.getLong(offset + 2));
        entity.setCompletedSize(cursor.getLong(offset + 3));
        entity.setDownloadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSaveDirPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSaveFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The status is read with getInt, the same width the entity setter receives.
        entity.setTaskStatus(cursor.getInt(offset + 7));
        entity.setTaskShowTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTaskShowDuration(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTaskShowSize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTaskShowPlayState(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTaskShowFileLink(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTaskShowPic(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // The int columns are read with getInt, mirroring the longs written by bindValues.
        entity.setIsCollectAudio(cursor.getInt(offset + 14));
        entity.setIsLikeAudio(cursor.getInt(offset + 15));
        entity.setLikeAudioNum(cursor.getInt(offset + 16));
        entity.setShareAudioLink(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsShare(cursor.getInt(offset + 18));
        entity.setAudioTotalTime(cursor.getInt(offset + 19));
        // The spare columns keep the same null-to-null mapping as the other strings.
        entity.setTaskSpareField1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTaskSpareField2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTaskSpareField3(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTaskSpareField4(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTaskSpareField5(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTaskSpareField6(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /**
     * After an insert, the rowid SQLite returns is stored as the entity's id. An INTEGER PRIMARY
     * KEY column is an alias for rowid, so this is the _id value. For example, the first insert
     * into an empty table returns 1, and getId() then gives 1 for later updates and deletes.
     */
    @Override
    protected final Long updateKeyAfterInsert(EasyTaskEntity entity, long rowId) {
        // Later updates and deletes find the row through this id.
        entity.setId(rowId);
        // The same rowid is also returned to AbstractDao as the entity's key.
        return rowId;
    }
    
    /**
     * Unlike hasKey, this tolerates a null entity and answers null.
     */
    @Override
    public Long getKey(EasyTaskEntity entity) {
        // A non-null entity that has not been inserted also gives null, because its id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, because getId() is called on it directly. Returns false until an
     * id has been set, either by updateKeyAfterInsert or by the caller.
     */
    @Override
    public boolean hasKey(EasyTaskEntity entity) {
        // Only a null id counts as having no key; any number, including 0, counts as a key.
        return entity.getId() != null;
    }

    /**
     * Tells AbstractDao that entities of this type can be updated after they are read.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // The answer is the same for every instance of the type.
        return true;
    }
    
}
