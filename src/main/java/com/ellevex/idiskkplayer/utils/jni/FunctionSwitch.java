/*
 * Holds app-wide feature switches and settings as static fields that other code reads to decide
 * which features, connection modes and about-page details to show. Most fields are mutable and
 * non-final, so they can change at runtime and the change is seen everywhere at once. Nothing
 * synchronizes these writes, so any change should be made before the features that read them
 * start.
 */
package com.ellevex.idiskkplayer.utils.jni;

/**
 *
 * 功能开关
 *
 *
 */

public class FunctionSwitch {
    /**
     * 设备连接方式：AOA ，OTG ，虚拟设备
     */
    public static  boolean DEVICE_AOA = true;
    /**
     * The three connection flags are independent booleans, so more than one mode can be enabled at
     * the same time.
     */
    public static  boolean DEVICE_OTG = true;
    public static  boolean DEVICE_VIRTUAL = false;
    /**
     * 文件传输方式（http or no http）
     */
    public static final int TRANSFER_HTTP = 1;
    public static final int TRANSFER_NO_HTTP = 2;
    /**
     * Meant to hold either TRANSFER_HTTP (1) or TRANSFER_NO_HTTP (2), and starts as HTTP. Because
     * it is a plain int, any other value is also accepted.
     */
    public static int TRANSFER_CURRENT_WAY = TRANSFER_HTTP;
    /**
     *  许可证校验开关
     */
    public static boolean lincese_check_switch = false;

    /**
     * 备份功能开关
     */
    public static boolean backup_function_switch = true;
    /**
     * 相册备份开关
     */
    public static boolean camera_upload_switch = true;

    /**
     * 视频功能开关
     */
    public static boolean video_function_switch = true;

    /**
     * 登陆界面自定义设备开关
     */
    public static boolean login_customDevice_switch = true;

    /**
     *  开启或关闭加载新的远端界面开关
     */
    public static boolean new_remote_switch = true;
    
    /**
     * 是否支持访客用户登陆的开关
     */
    public static boolean support_guest_user = true; 
    
    /**
     * 设置5G Wi-Fi 热点
     */
    public static boolean wifi_5g_setting_switch = false;
    

    /**
     * Google Chromecast
     */
    public static boolean chromecast_function_switch = false;

    /**
     * DLNA浏览器推送功能
     */
    public static boolean dlna_push_function_switch = false;

    /**
     * 是否支持PP功能
     */
    public static boolean pp_function_switch = false;

    /**
     * 文件系统选择开关
     */
    public static boolean SUPPORT_SELECT_FILE_SYSTEM = false;
    /**
     * 默认以哪个文件系统的格式来格式化
     */
    public static int DEFAYLT_FILESYSTEM = 4;
    /**
     * 是否支持格式化
     */
    public static boolean format_device = true;

    /**
     * 是否支持搜索功能
     */
    public static boolean SUPPORT_SEARCH = true;
    /**
     * This is final, unlike most fields here, so it cannot be changed at runtime.
     */
    public static final String App_Vendor_Info = "POWER7";
    /**
     * 是否支持APP使用vlc播放
     */
    public static boolean SUPPORT_VLC_PLAY = true;
    /**
     * FileProvider 的 authority
     */
    public static String authorities = "com.i4season.aicloud.fileprovider";
    /**
     * Address of the page loaded for the privacy content.
     */
    public static String contentURL = "https://www.company.example/html/page/about/privacy.html";
    /**
     * The pattern is anchored at both ends, so the whole string must be 1 to 16 ASCII letters or
     * digits. For example "abc123" matches, but "", "a_b" and any 17-character string do not.
     */
    public static String regEx = "^[a-zA-Z0-9]{1,16}$";
    /**
     * 是否支持存储SDK
     */
    public static boolean support_storage_sdk = false;
    /**
     * Encryption and transfer to the cloud service start disabled.
     */
    public static boolean support_encypt = false;
    public static boolean support_Dropbox_Transfer = false;
    /**
     * 是否支持nfc设备直连
     */
    public static boolean nfc_function_switch = false;
    /**
     * 是否支持二维码登陆
     */
    public static boolean qrcode_function_switch = false;
    /**
     * 是否支持自动备份
     */
    public static boolean auto_backup_switch = false;
    /**
     * 是否支持自动连接device ssid
     */
    public static boolean connect_ssid_function_switch = false;
    /**
     * 是否支持AC3声道 DTS声道的切换
     */
    public static boolean support_AC3_DTS = false;
    /**
     * 是否支持在网络设置界面隐藏或显示device ssid
     */
    public static boolean support_HideOrShow_devicessid = true;
    /**
     * 是否支持5G热点的设备，在网络设置中显示或设置5G热点信息
     */
    public static boolean support_showorset_5gapinfo = true;
    /**
     * 是否支持检查电量
     */
    public static boolean support_get_battery_status = false;
    /**
     * 是否支持直接热插拔usb
     */
    public static boolean support_can_remove_usb = false;
    /**
     * 是否支持APP端直接设置dlnapath路径
     */
    public static boolean support_can_set_dlnapath = false;

    /**
     * baidu Cloud
     */
    public static boolean baidu_cloud_function_switch = false;
    /**
     * dropbox Cloud
     */
    public static boolean dropbox_cloud_function_switch = false;
    /**
     * APP端电话
     */
    public static String phone_about_tel="4000000000";
    /**
     *   APP端QQ
     */
    public static String phone_about_qq1_url = "mqqwpa://im/chat?chat_type=wpa&uin=10000001";
    /**
     * Second chat deep link, built in the same format as the first.
     */
    public static String phone_about_qq2_url = "mqqwpa://im/chat?chat_type=wpa&uin=10000002";
    /**
     * APP端链接
     */
    public static String phone_about_link_url = "http://www.vendor.example/";

    /**
     * Starts empty, so nothing is shown until it is set.
     */
    public static String phone_prodouct_line_info = "";
    /**
     * 手机款式是否支持横竖屏切换
     */
    public static boolean phone_port_land_switch= false;
    
    public static void setValue() {

    }
}
