/*
 * Static constants shared across the app: preference keys, backup and camera paths, a service
 * prefix and a page size limit.
 */
package com.ellevex.idiskkplayer.consts;

import android.os.Build;

public class AppConst {

    public static final String UDISK_PATH_KEY = "udisk_path_key";
    public static final String KEY_TITLE_NAME = "title_name";
    public static final Integer PAGELIMIT = 1000;
    public static final String BACKUP_PATH = "0:/BackUp";
    /**
     * Both backup paths repeat BACKUP_PATH as literal text rather than building on it, so changing
     * BACKUP_PATH alone leaves them unchanged.
     */
    public static final String CONTACTS_BACKUP_PATH = "0:/BackUp/Contacts Backup";
    public static final String PHONE_BACKUP_PATH = "0:/BackUp/Phone Backup";
    public static final String CAMERA_PATH = "0:/Camera/";
    /**
     * Built once when the class initializes, so the photo and video paths place Build.MODEL
     * between CAMERA_PATH and the Photo or Video folder.
     */
    public static final String PHOTO_BACKUP_PATH = AppConst.CAMERA_PATH + Build.MODEL + "/Photo";
    public static final String VIDEO_BACKUP_PATH = AppConst.CAMERA_PATH + Build.MODEL + "/Video";
    public static final String SERVICE_PATH = "http://127.0.0.1:8899/ellevex?sdpath=";
    public static final String APP_PASSWORD_KEY = "app_password_key";
    public static final String APP_PASSWORD_STATUS_KEY = "app_password_status_key";

    /**
     * Stored under keys separate from the app password pair above, so the two passwords and their
     * on/off states are kept apart.
     */
    public static final String UDISK_PASSWORD_KEY = "udisk_password_key";
    public static final String UDISK_PASSWORD_STATUS_KEY = "udisk_password_status_key";

    public static final String READ_PRIVACY_KEY = "read_privacy_key";

    public static final String FILE_COPY_PARAMS = "file_copy_params";
}
