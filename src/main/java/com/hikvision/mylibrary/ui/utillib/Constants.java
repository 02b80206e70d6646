/*
 * Holds the app-wide values shared by other classes: storage paths under one external root,
 * timeouts and limits, screen request and result codes, message, form and alarm-sound codes,
 * server response codes, permission codes, and the action strings that name server requests.
 * Nested classes and interfaces group related values, and callers read every member statically
 * through the class name. Most fields are compile-time constants that javac copies into each class
 * that uses them, so changing one here needs those classes recompiled. The path strings,
 * HOME_PAGE_APPLICATION_MAX_COUNT and the non-final fields are instead set when Constants is first
 * initialized. The non-final fields can be reassigned at runtime, and every later read sees the
 * new value.
 */
package com.hikvision.mylibrary.ui.utillib;

/**
 * Declares only static members, so an instance would carry no state of its own.
 */
public class Constants {

    /**
     * Resolved once, when the class is first initialized, by calling FileUtils.getExternalPath()
     * and appending the app folder. Because it calls a method, it is not a compile-time constant,
     * and each directory below is built from this value at that same moment. Every path ends with
     * a slash, so a file name can be appended directly.
     */
    public static final String SdDirName = FileUtils.getExternalPath() + "/huaanyun/";
    public static final String picDir = SdDirName + "pic/"; // 存放文件的公共目录
    public static final String photoDir = SdDirName + "photo/"; // 存放文件的公共目录
    public static final String videoDir = SdDirName + "video/"; // 存放文件的公共目录
    public static final String headimgDir = SdDirName + "headimg/"; // 存放文件的公共目录
    /**
     * Sits two levels below the root, unlike the single-level folders above; it resolves to
     * SdDirName followed by file/download/.
     */
    public static final String downloadDir = SdDirName + "file/download/";

    /**
     * Declared as a double, so it compares with fractional distance values without a cast.
     */
    public static final double SET_TEST_USER_MAX_DISTANCE = 100;
    /**
     * Final and inlined by the compiler, while HTTPTIMEOUT further down has the same value of 30
     * but is mutable; changing one leaves the other as it was.
     */
    public static final long HTTP_REQUEST_TIMEOUT = 30;

    public static final int LAUNCH_PAGE_SHOW_TIME = 500;
    public static final int BANNER_DELAY_TIME = 4000;
    /**
     * Default failure marker; any real int result equal to -1000000 cannot be told apart from it.
     */
    public static final int DEFAULT_FAIL = -1000000;
    public static final int EZ_DEVICE_ONLINE = 1;
    /**
     * Page size kept as a String, next to the int LOAD_PAGE_COUNT with the same value of 10. The
     * two are separate constants, so editing one does not change the other.
     */
    public static final String REQUEST_PAGE_COUNT = "10";
    public static final int SWIEP_LIMIT = 15;
    public static final String LOGIN_ANDROID_TYPE = "1";//设备类型: 1 = android
    public static final String SCAN_ACTIVITY_DEFAULT_TAG = "0";

    public static final String CommonDbName = "CommonDbName";
    public static final int DB_VERSION = 3;

    public static final String WENVIEW_AJAX_REQUEST_URL_KEY = "internetmgr/api";
    public static final String SELECT_PHONE_KEY = "content";
    /**
     * This is Android's public downloads content URI; its scheme matches SELECT_PHONE_KEY, the
     * string content.
     */
    public static final String SELECT_PHONE_COMMAND = "content://downloads/public_downloads";
    /**
     * The L suffix is required because the literal is outside int range.
     */
    public static final long DEFAULT_BUILD_SIGN_TIME = 1536651817446L;
    public static final int CONTROL_DEVICE_REQUEST_QUEUE = 8;
    public static final int HTTP_REQUEST_CONTROL_COUNT = 5;
    public static final int HTTP_REQUEST_CONTROL_INTERVAL_TIME = 5;
    /**
     * These defaults are Strings, so a value built at runtime has to be compared with equals
     * rather than ==.
     */
    public static final String DEFAULT_CONTROL_STATUS = "10";
    public static final String DEFAULT_GROUP_ID = "0";

    public static final String EDIT_APPLICATION_EXCAPTION = "1";
    public static final int TEXTVIEW_ICON_MAGNIFICATION = 3;
    public static final int DEFAULT_HOME_PAGE_MSG_POSITION = 2;

    public static long HTTPTIMEOUT = 30;
    /**
     * Mutable second timeout of 10, alongside HTTPTIMEOUT's 30; both are plain longs with no unit
     * attached here.
     */
    public static long HTTPTENSECONDTIMEOUT = 10;
    /**
     * Non-final, so a reassignment changes the name that any later reader gets.
     */
    public static String ANDROID_JS_BRIDGE = "android";
    /**
     * 客户端安装包下载地址，可在运行时改为其他服务器
     */
    public static String CLIENT_DOWNLOAD_URL = "http://203.0.113.10/download/client.apk";

    /**
     * The column and row counts are non-final, but HOME_PAGE_APPLICATION_MAX_COUNT below reads
     * them only once.
     */
    public static int HOME_PAGE_APPLICATION_COLUMN = 5;
    public static int HOME_PAGE_APPLICATION_ROW = 2;
    /**
     * Computed at class initialization from the two fields above: 5 columns times 2 rows gives 10
     * slots, and minus 1 gives 9. Because its inputs are not final, it is not a compile-time
     * constant. Later assignments to HOME_PAGE_APPLICATION_COLUMN or HOME_PAGE_APPLICATION_ROW do
     * not update it, so it stays 9 for the life of the process.
     */
    public static final int HOME_PAGE_APPLICATION_MAX_COUNT = HOME_PAGE_APPLICATION_COLUMN * HOME_PAGE_APPLICATION_ROW - 1;

    /**
     * Mutable display counts, both 3; they are read fresh on every access, unlike the final
     * counts.
     */
    public static int HOME_PAGE_NEWS_MSG_SHOW_NUM = 3;
    public static int HOME_PAGE_NOTICE_MSG_SHOW_NUM = 3;
    public static final int LOAD_FIAL_RETURN_TIME = 1500;
    public static final int BAIDU_TTS_PLAY_SUCCESS = 0;
    /**
     * A local clock record whose id equals -1 is read as having no id, so real ids must differ
     * from -1.
     */
    public static final int LOCAL_CLOCK_RECORD_NOT_ID = -1;
    public static final int BACK_CONTROLLER_CODE_MAX_LENGTH = 6;

    public static final int ALARM_POSITION_FREQUENCY = 3000;
    /**
     * The product 1000 * 60 * 10 = 600000 is computed in int arithmetic and only then widened to
     * long. It fits in an int, but larger factors would overflow before the widening unless one
     * operand is made a long.
     */
    public static final long ALARM_POSITION_TIME = 1000 * 60 * 10;
    public static final int COMMON_SET_COUNT = 6;
    /**
     * Kept as the String "5" while most durations here are numeric, so it has to be parsed before
     * any arithmetic.
     */
    public static final String DEFAULT_VIDEO_PLAYBACK_TIME = "5";
    public static final int LOAD_PAGE_COUNT = 10;

    public static final int USER_NO_LENGTH = 9;
    public static final int DEFAULT_LOCATION_INTERVAR_TIME = 0;

    /**
     * Interface fields are implicitly public static final, so the modifiers written on each are
     * redundant. SHOW_TYPE_COLUMN holds rownum and SHOW_TYPE_ROW holds showtype; lookups match the
     * string value, not the constant's name.
     */
    public interface HomePageKey {
        public static final String WEB_DETAIL_URL = "detailsurl";
        public static final String WEB_SHOW_URL = "h5url";
        public static final String SHOW_TYPE_ROW = "showtype";
        public static final String SHOW_TYPE_COLUMN = "rownum";
        public static final String WEB_SIZE = "cardsize";
        public static final String WEB_OTHER_H5 = "otherurl";
    }

    public static final int LOCATE_TIME_OUT = 5000;

    //设备类型,权限
    public static final int VIDEO_DEFAULT_PERMISSION = 1;
    /**
     * Channel number 0 serves as the not-valid marker, so a real channel number equal to 0 would
     * be read as invalid.
     */
    public static final int VIDEO_NOT_VALID_CHANNEL_NO = 0;

    /**
     * Request codes 100 to 102 differ from each other and from ResultCode's 1000, so a result
     * handler can tell every code apart by value alone.
     */
    public static class RequestCode {
        public static final int DEFEND_ACTIVITY = 100;
        public static final int SCAN_ACTIVITY = 101;
        public static final int VideoConfigActivity = 102;
    }

    public static class ResultCode {
        public static final int ChangeChannelName = 1000;
    }

    public static class Key {
        public static final String IsScanOther = "isScanOther";
        public static final String HISTORY = "history";
        public static final String Preview = "preview";
        public static final String Playback = "playback";
        public static final String UserId = "UserId";
        public static final String GroupId = "groupId";
        public static final String UserAccId = "UserAccId";
        public static final String USER_NAME = "USER_NAME";
        public static final String USER_PLAT_ID = "USER_PLAT_ID";
        public static final String MsgId = "msgId";
        public static final String USER_TYPE = "USER_TYPE_KEY";
        public static final String SERVICESP_ID = "SERVICESP_ID";
        public static final String MSG_INFO = "msginfo";
        public static final String IS_VIDEO_APPLICATION = "isVideoApplication";
        public static final String CAMERAINFO = "CAMERAINFO";
    }

    /**
     * Message type codes are unique but not contiguous: 0 through 11, then 20 through 25, then
     * 201. They cannot serve as array indexes or be range-checked with a single bound.
     * MESSAGE_VIDEO_MONITOR_TYPE (22) is declared before MESSAGE_SENDORDER_TYPE (21), and
     * declaration order has no effect on the values.
     */
    public static class MessageType {
        public static final int NEWS_MESSAGE_TYPE = 0;
        public static final int AD_MESSAGE_TYPE = 1;
        public static final int EVENT_MESSAGE_TYPE = 2;
        public static final int DEAL_ALARM_MESSAGE_TYPE = 3;
        public static final int ENGINEER_MESSAGE_TYPE = 4;
        public static final int BUSINESS_MESSAGE_TYPE = 5;
        public static final int INSPECT_MESSAGE_TYPE = 6;
        public static final int REPAIR_MESSAGE_TYPE = 7;
        public static final int OTHER_MESSAGE_TYPE = 8;
        public static final int ISPROTECT_REMIND_MESSAGE_TYPE = 9;
        public static final int BATCH_INSPECT_MESSAGE_TYPE = 10;
        public static final int ONLINE_MESSAGE_TYPE = 11;
        public static final int DEFEND_APPLICATION_TYPE = 20;
        public static final int MESSAGE_VIDEO_MONITOR_TYPE = 22;
        public static final int MESSAGE_SENDORDER_TYPE = 21;
        public static final int CLICK_ALARM = 23;
        public static final int USER_POSITION = 24;
        public static final int TRAIL = 25;
        public static final int SUBPACKAGE_MESSAGE_TYPE = 201;//分包

    }

    /**
     * Form types are the strings "0" to "4" and use their own numbering. The business form is "0"
     * here while BUSINESS_MESSAGE_TYPE is 5, so a message type code cannot stand in for a form
     * type.
     */
    public static class FormType {
        public static final String BUSINESS_FORM_TYPE = "0";
        public static final String DEAL_ALARM_FORM_TYPE = "1";
        public static final String ENGINEER_FORM_TYPE = "2";
        public static final String REPAIR_FORM_TYPE = "3";
        public static final String INSPECT_FORM_TYPE = "4";
    }

    /**
     * Sound-play codes are the strings "-1" to "3", with NO_ALARM as "-1". A parsed or stored
     * value has to be compared as a String with equals.
     */
    public static class PlayAlarmType {
        public static final String NO_ALARM = "-1";
        public static final String ONLY_ONCE = "0";
        public static final String LOOPER_PLAY_THREE_TIME = "1";
        public static final String LOOPER_UNTIL_GET_ORDER = "2";
        public static final String CUSTOMER = "3";
    }

    /**
     * Interface fields are implicitly public static final ints. They cover scattered ranges (200,
     * 1002, 1003, 2001, 5001, 6001, 6089, 6093, 8006, 210101, 212003), plus -1 for a failed
     * request. The two token codes 1002 and 1003 are separate values, so a token check must test
     * both.
     */
    public interface HttpCode {
        int REQUEST_FAIL_VALUE = -1;
        int SUCCESS = 200;
        int TOKEN_INVALID_CODE_1002 = 1002;
        int TOKEN_INVALID_CODE_1003 = 1003;
        int NOT_FOUND_DEVICE = 6001;
        int ACCOUNT_NOT_EXIST = 2001;
        int NOT_USER = 5001;
        int ACCOUNT_IS_NOT_EXIST = 6089;
        int MULTI_DEVICE = 6093;
        int ESCORT_NOT_PERMISSION = 210101;
        int VEHICLE_NOT_PERMISSION = 212003;
        int ORDER_HANDLED = 8006;
    }

    /**
     * SUCCESS here is the String "200", unlike HttpCode.SUCCESS, which is the int 200. An Integer
     * 200 never equals this String, and a String code has to be parsed before it is compared with
     * the int constant.
     */
    public interface YsHttpCode {
        String SUCCESS = "200";
    }

    /**
     * These permission codes are public static but not final, so any class can reassign them at
     * runtime, and each later read sees the change. Because they are not constants, they are also
     * not inlined into the classes that use them.
     */
    public static class RightsList {
        public static String FEEDBACK_DEVICE = "10001";
        public static String SRECEIVER_DFORM_RIGHT = "5303";
        public static String SRECEIVER_RFORM_RIGHT = "5403";
        public static String SRECEIVER_BFORM_RIGHT = "5103";
        public static String SRECEIVER_XFORM_RIGHT = "5503";
        public static String SRECEIVER_EFORM_RIGHT = "5203";
        public static String TALK = "9003";
        public static String CLOUD_OPERATE = "9004";
    }

    /**
     * Each constant holds an action name string; the value, not the constant's name, is the
     * action, and values match as written, case included. Several names differ from their value's
     * prefix: USER_API_GET_PREVIEW_PLAYBACK_RIGHT holds a configurationmgr action, and
     * ACCOUNT_BY_USERPLATID holds an account_api action while sitting among the mainframe ones.
     */
    public interface HttpAction {
        String ACCOUNT_API_CHECKVERIFYCODE = "account_api_checkVeifyCode";
        String ACCOUNT_API_VERIFYCODE = "account_api_verifyCode";
        String ACCOUNT_API_REGISTACCOUNT = "account_api_registAccount";
        String ACCOUNT_API_LOGIN = "account_api_login";
        String ACCOUNT_API_FORGETPASSWORD = "account_api_forgetPassword";
        String ACCOUNT_API_GETACCOUNTINFO = "account_api_getAccountInfo";
        String ACCOUNT_API_GETSTRINGACCID = "account_api_getStringAccid";
        String ACCOUNT_API_MODIFYPASSWORD = "account_api_modifyPassword";
        String ACCOUNT_API_MODIFYPHONENUM = "account_api_modifyPhoneNum";
        String ACOUNT_APP_PUSHID = "account_app_pushId";
        String ACCOUNT_API_GETGENERALSETTINGS = "account_api_getGeneralSettings";
        String ACCOUNT_API_SETGENERALSETTINGS = "account_api_setGeneralSettings";
        String ACCOUNT_API_LOGOUT = "account_api_logout";
        String ACCOUNT_API_MODIFYACCOUNT = "account_api_modifyAccount";
        String ACCOUNT_APP_QUERYSOUNDSTATUS = "account_app_querySoundStatus";
        String ACCOUNT_APP_SETSOUNDSTATUS = "account_app_setSoundStatus";
        String ACCOUNT_APP_QUERYSOUNDMETHOD = "account_app_querySoundMethod";
        String ACCOUNT_APP_SETSOUNDMETHOD = "account_app_setSoundMethod";
        String ACCOUNT_API_FUZZYSEARCHUSERBYNAME = "account_api_fuzzysearchAccountByName";
        String ACCOUNT_API_GETACCOUNTBYACCOUNTNAME = "account_api_getAccountByAccountName";
        String ACCOUNT_API_GETACCOUNTBYACCOUNTPHONE = "account_api_getAccountByAccountPhone";
        String ACCOUNT_API_GETACCOUNTBYRIGHTVALUE = "account_api_getAccountByRightValue";
        String ACCOUNT_API_SEARCHACCINFOBYROLEID = "account_api_searchAccInfoByRoleId";

        String MAINFRAME_API_UPDATAMSG = "mainframe_api_updataMsg";
        String MAINFRAM_API_GETREGPROTOCOL = "mainframe_api_getRegProtocol";
        String MAINFRAME_API_INFODETAILSMOBILE = "mainframe_api_infoDetailsMobile";
        String ACCOUNT_BY_USERPLATID_ORDERTAKING = "account_api_getAccountbyUserplatidOrderTaking";
        String ACCOUNT_BY_USERPLATID = "account_api_getAccountbyUserplatid";

        String FILE_API_CHECKVERSION = "file_api_checkVersion";
        String FILE_API_DOWNLOADFILE = "file_api_downloadFile";
        String FILE_API_DOWNLOADBANNER = "file_api_downloadBanner";
        /**
         * The value is kept exactly as written, with the same spelling as the constant name.
         */
        String FILE_API_UPDATAFLIE = "file_api_updataFlie";
        String FILE_API_VIEWIMAGE = "file_api_viewImage";

        String SERVER_API_GETSERVERS = "server_api_getServers";
        String SERVER_API_FINDSERVERS = "server_api_findServers";

        String USER_API_GETDEVICEBYACCID = "user_api_getDeviceByaccid";
        String USER_API_GETDEVICEBYUSERID = "user_api_getDeviceByUserId";
        String USER_API_GET_DEVICE_BY_USERSTR = "user_api_getDeviceByStrUserId";
        String USER_API_GETEXPRIENCEDEVICEBYUSERID = "user_api_deviceExperience";
        String USER_API_ADDDEVICE = "user_api_addDevice";
        /**
         * Its value starts with YS7_ rather than user_, although it is grouped with the user
         * actions.
         */
        String USER_API_YS7_API_ADDDEVICE = "YS7_api_addDevice";
        String USER_API_MODIFY_DEVICE_NAME = "user_api_modifyDeviceName";
        String USER_API_DELETEDEVICE = "user_api_deleteDevice";
        String USER_API_GETUSERBYACCID = "user_api_getUserbyaccid";
        String USER_API_GETUSERBYUSERID = "user_api_getUserbyUserid";
        String USER_API_GET_USER_LIST_BY_ACCID = "user_api_getUserlistbyaccid";
        String GET_USER_BY_SERVICE_USER_PLATID_API = "user_api_getUserbyServiceUserPlatId";
        String USER_API_FUZZYSEARCHUSERBYSEARCHTYPE = "user_api_fuzzySearchUserBysearchType";
        String USER_API_FUZZYSEARCHUSERBYSORTBYDISTANCE = "user_api_fuzzySearchUserBySortByDistance";
        String USER_API_SCANCODE = "user_app_scanCode";
        String USER_API_GET_PREVIEW_PLAYBACK_RIGHT = "configurationmgr_api_findright";
        String USERAPP_API_MODIFYDEVICEREMINDTIME = "userapp_api_modifyDeviceRemindTime";

        String SERVERSP_API_SEARCHSERVERSPBYCONDITION = "serversp_api_searchServerspByCondition";

        String EVENT_API_GETHISTORYEVENT = "event_api_getHistoryEvent";
        String EVENT_API_GETRELATIVEEVENT = "event_api_getRelateEvent";

        String ALARM_API_TOALARM = "alarm_api_toalarm";//视频常显告警
        String ALARM_API_TOLIST = "alarm_api_tolist";
        String ALARM_TRACE = "alarm_api_totrajectory";
        String ALARM_GPS_API = "alarm_api_gps";
        String GIVE_ALARM_API = "alarm_api_alarm";
        String WRITEFORMAPP_API_SELECTWORKNAMEBYSERVICESPID = "writeformapp_api_selectWorkNameByServicespId";
        String FLOW_API_GETFLOWINFO = "flow_api_getFlowInfo";

        String FORM_API_SENDFORM = "form_api_SendForm";
        String FORM_API_GETSENDFORMLISTBYCONDITION = "form_api_getSendFormListByCondition";
        String FORM_API_FINDFORMIDBYEVENTIDAPP = "form_api_findFormIdByEventIdApp";
        String FORM_API_FINDFORMSHOWID = "form_api_findFormShowId";
        String FORM_API_RECIEVEFORM = "form_api_RecieveForm";
        String FORM_API_GETFORMLISTBYCONDITION = "form_api_getFormListByCondition";
        String FORM_API_GETONEFORM = "form_api_getOneForm";
        String FORM_API_FORMTRANSFER = "form_api_formTransfer";
        String FORM_API_FORMREMIND = "form_api_formRemind";
        String FORM_API_SUBMITFORM = "form_api_submitForm";
        String FORM_API_DELETEFORM = "form_api_deleteForm";

        String ESCORT_PERMISSION_API = "escortmgrapp_api_toAddEscortPage";
        String USER_API_GET_SUBPACKAGE_WEB_URL = "packageApp_api_getPackageAppUrl";
        String STATISTICS_PERMISSION_API = "videopatrolapp_api_getStatisticsInfo";
        String VEHICLE_PERMISSION_API = "vehiclemgrapp_api_toAddEscortPage";
        String VISITOR_REGISTROTION_NEW_BUILD_PERMISSION = "visitorapp_api_findInsertVisitor";

        //-----护航移动端接口-----
        String ESCORTAPP_API_GETACCLIST = "escortmgrapp_api_getacclist";
        String ESCORTAPP_API_GETFACELIB = "escortmgrapp_api_getfacelib";
        String ESCORTMGRAPP_API_VERIFICATIONESCORT = "escortmgrapp_api_verificationEscort";
        String ESCORTMGRAPP_API_SAVEUNPASSVERIFICATIONRECORD = "escortmgrapp_api_saveUnpassVerificationRecord";
        //-----护航移动端接口-----

        //工单接口
        String WRITEFORMAPP_API_SELECTWRITEFORM = "writeformapp_api_selectWriteForm";
        String WRITEFORMAPP_API_SELECTUSEROPENINGWRITEFORM = "writeformapp_api_selectUserOpeningWriteForm";
        String WRITEFORMAPP_API_SELECTCHANGEDATAWRITEFORM = "writeformapp_api_selectChangedataWriteForm";
        String WRITEFORMAPP_API_SELECTPICTURECHANGE = "writeformapp_api_selectPictureChange";
        String WRITEFORMAPP_API_SELECTCHANGETRANSMODEWRITEFORM = "writeformapp_api_selectChangeTransmodeWriteForm";
        String WRITEFORMAPP_API_SELECTRESERVICEWRITEFORM = "writeformapp_api_selectReserviceWriteForm";
        String WRITEFORMAPP_API_SELECTPAUSEWRITEFORM = "writeformapp_api_selectPauseWriteForm";
        String WRITEFORMAPP_API_MOREDELETEWRITEFORM = "writeformapp_api_moreDeleteWriteForm";
        String WRITEFORMAPP_API_DELETEWRITEFORM = "writeformapp_api_deleteWriteForm";

        /**
         * Each form kind from here on comes as an add action and a tem action with the same
         * suffix, for example addUserOpeningData and temUserOpeningData.
         */
        String WRITEFORMAPP_API_ADDUSEROPENINGDATA = "writeformapp_api_addUserOpeningData";
        String WRITEFORMAPP_API_TEMUSEROPENINGDATA = "writeformapp_api_temUserOpeningData";

        String WRITEFORMAPP_API_ADDPICTURECHANGEMOVE = "writeformapp_api_addPictureChangeMove";
        String WRITEFORMAPP_API_TEMPICTURECHANGEMOVE = "writeformapp_api_temPictureChangeMove";

        String WRITEFORMAPP_API_ADDPICTURECHANGEMORE = "writeformapp_api_addPictureChangeMore";
        String WRITEFORMAPP_API_TEMPICTURECHANGEMORE = "writeformapp_api_temPictureChangeMore";

        String WRITEFORMAPP_API_ADDCHANGEDATA = "writeformapp_api_addChangedata";
        String WRITEFORMAPP_API_TEMCHANGEDATA = "writeformapp_api_temChangedata";

        String WRITEFORMAPP_API_ADDCHANGETRANSMODE = "writeformapp_api_addChangeTransMode";
        String WRITEFORMAPP_API_TEMCHANGETRANSMODE = "writeformapp_api_temChangeTransMode";

        String WRITEFORMAPP_API_ADDPAUSESERVICE = "writeformapp_api_addPauseService";
        String WRITEFORMAPP_API_TEMPAUSESERVICE = "writeformapp_api_temPauseService";

        //账号状态变更
        String USER_TYPE_SETTING_API = "userapp_api_updateUserbyuserIdOrusernum";
        /**
         * The name has PAI where the value has api; code that builds or matches these strings
         * should use the value.
         */
        String ACCOUNT_PAI_UPDATEGPSBYACCID = "account_api_updateGpsByAccid";
        String ACCOUNT_APP_SETONJOBSTATUS = "account_app_setOnjobStatus";
        String ACCOUNT_APP_QUERYMSGPARAM = "account_app_queryMsgParam";
        String ACCOUNT_APP_SETMSGPARAM = "account_app_setMsgParam";
        String ACCOUNT_API_SETMYSAFETYMAN = "account_api_setMySafetyMan";
        String ALL_USER_INFO_API = "user_api_findAccountAllByUserId";

        //设备一键设防接口
        String USER_API_GETDEVICEARMSTATUS = "user_api_getDeviceArmStatus";
        String USER_APP_GETALLDEVICEARMSTATUSAPI = "user_app_getAllDeviceArmStatusApi";
        String USER_API_SETDEVICEARMSTATUS = "user_api_setDeviceArmStatus";
        String USER_API_GETARMSTATUS = "user_api_getArmStatus";
        String USER_API_SETFIRSTDISPLAY = "user_api_setFirstDisplay";
        String USER_API_SETARMSTATUS = "user_api_setArmStatus";

        //一键设防告警信息
        String USER_APP_GETUSERALARMDEVICES = "userapp_api_getUserAlarmDevices";
        String USER_API_UPLOADZONEPIC = "user_api_uploadZonePic";
        //安防圈版本检测
        String USER_API_DEFEND_VERSION_CHANGE = "defenseCircle_api_version";

        String USER_EDIT_PAGE_API = "user_api_selectPhoneByDevId";

        //获取服务记录的工单地址
        String USER_API_GET_REPAIR_WEB_URL = "BXFormapp_api_tomain";
        String USER_API_GET_UNION_ROOM_WEB_URL = "defenseCircle_api_tomain";

        /**
         * The video list and control list actions are separate values that differ only in their
         * last word, getallscenechannel and getallsceneequip.
         */
        String ALL_VIDEO_LIST_API = "sceneconfig_api_getallscenechannel";
        String CONTROL_DEVICE_LIST_API = "user_api_getDevToMultiControl";
        String GET_MAIN_DEVICE_LIST_API = "user_api_getMainDeviceByAccId";

        String FILE_API_DOWNLOAD_YS_AD_BANNER = "mainframe_api_getysAdverts";
        String FILE_API_DOWNLOAD_DEFEND_BANNER = "mainframe_api_getZoneAdvert";
        String USER_API_GET_VIDEO_AD_URL = "mainframe_api_getResource";

        String ALL_CONTROL_LIST_API = "sceneconfig_api_getallsceneequip";

        String HOME_PAGE_API = "sceneconfig_api_getsceneconfig";
        String HOME_PAGE_NOT_LOGIN_API = "sceneconfig_api_getnotloggedinfo";
        String DYNAMIC_APPLICATION = "applicationmanagement_api_getConfig";
        String NOT_LOGIN_DYNAMIC_APPLICATION = "applicationmanagement_api_getConfigWithNoAccount";
        String EDIT_DYNAMIC_APPLICATION = "applicationmanagement_api_saveConfig";
        String SHORTCUTS_API = "sceneconfig_api_getshortcutslistconfig";
        String SAVE_SHORTCUTS_API = "sceneconfig_api_saveshortcutsconfig";

        String SERVICE_API_GETMYSERVERS = "service_api_getMyServers";
        String SERVICE_API_GETSERVERSPSERVERS = "service_api_getServerspServers";
        String SERVICE_API_RESUBMIT = "service_api_reSubmit";

        String SERVICESP_API_SEARCHSERVERSPEVALUATION = "servicesp_api_searchServerspEvaluation";
        String SERVICESP_API_SEARCHSERVERSPBYSERVICESPID = "servicesp_api_searchServerspByServicespId";
        String SERVICESP_API_CANCELSERVERSP = "servicesp_api_cancelServersp";
        String SERVICESP_API_TERMINATESERVERSP = "servicesp_api_terminateServersp";
        String SERVICESP_API_ADDSERVICESP = "servicesp_api_addServicesp";
        String SERVICESP_API_SEARCHSERVERSPBYSERVICESPNUM = "servicesp_api_searchServerspByServicespNum";
        String SERVICESP_API_SUBMITSERVERSPEVALUATION = "servicesp_api_submitServerspEvaluation";
        String SERVICESP_API_APPLYSERVERSPSTATUS = "servicesp_api_applyServerspStatus";

        String WRITEFORMAPP_API_CHECKRIGHT = "writeformapp_api_checkRight";

        String NFC_CLOCK_API = "videopatrolapp_api_savePatrolNFC";

        String RESET_BACK_CODE_SEND_VERIFICATION_CODE_API = "userapp_api_backControlNumtosms";
        String RESET_BACK_CODE_API = "userapp_api_updatebackControlNumBysms";
        /**
         * Holds the same string as RESET_BACK_CODE_API, so both names select the same action.
         */
        String RESET_BACK_CODE_PHONE_API = "userapp_api_updatebackControlNumBysms";

        String SERVER_TIME_API = "user_api_getServerTime";

        /**
         * The group list actions here pair with the structure actions two lines below: the
         * channel-based values go with video and the equip-based ones with control.
         */
        String VIDEO_GROUP_LIST_API = "sceneconfig_api_getgroupscenechannel";
        String CONTROL_GROUP_LIST_API = "sceneconfig_api_getgroupsceneequip";
        String USER_API_SEARCH_MULTI_DIRECTORY = "configurationmgr_api_findgroupbyid";
        String CONTROL_GROUP_STRUCTURE_API = "configurationmgr_api_findequipscenegroupbyid";
        String VIDEO_GROUP_STRUCTURE_API = "configurationmgr_api_findchannelscenegroupbyid";
        String UPDATE_CONTROL_API = "user_api_setUpdateArmStatus";
        String DEVICE_BACK_CONTROL_NUM_UPDATE_API = "device_api_deviceBackControlNum";

        String USER_API_CHANGEMAINDEVICE = "user_api_changeMainDevice";
        String USER_API_SET_CHANNEL_NAME = "user_api_setChannelName";

        /**
         * Its value starts with YS7_, matching USER_API_YS7_API_ADDDEVICE rather than the other
         * prefixes in this interface.
         */
        String YS7_API_GETYS7TOKEN = "YS7_api_getYS7Token";
    }
}
