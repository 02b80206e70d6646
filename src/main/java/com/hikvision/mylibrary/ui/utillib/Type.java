/*
 * Groups shared codes into nested interfaces, so every constant is implicitly public, static and
 * final and is read as Type.Group.NAME without an instance. Int codes are compared with ==, while
 * String codes need equals. Values repeat across groups: ControlType.SINGLE and
 * ControlState.CONTROL_ING are both 0x456. A value therefore only has meaning together with the
 * group it came from. Nothing here checks or converts values.
 */
package com.hikvision.mylibrary.ui.utillib;

public interface Type {

    interface ControlType {
        int SINGLE = 0x456;
        int MULTI = 0x457;
    }

    /**
     * The states form three runs of four, each ordered in-progress, success, fail, timeout: 0x456
     * to 0x459, 0x45a to 0x45d and 0x45e to 0x461, so the first two values overlap ControlType.
     */
    interface ControlState {
        int CONTROL_ING = 0x456;
        int CONTROL_SUCCESS = 0x457;
        int CONTROL_FAIL = 0x458;
        int CONTROL_TIMEOUT = 0x459;

        int UN_CONTROL_ING = 0x45a;
        int UN_CONTROL_SUCCESS = 0x45b;
        int UN_CONTROL_FAIL = 0x45c;
        int UN_CONTROL_TIMEOUT = 0x45d;

        int OPERATE_ING = 0x45e;
        int OPERATE_SUCCESS = 0x45f;
        int OPERATE_FAIL = 0x460;
        int OPERATE_TIMEOUT = 0x461;

    }

    interface HardwareOperateType {
        String INPUT = "1";
        String CHECKOUT = "2";
    }

    interface HardwareService {
        String FINGERPRINT = "1";
        String FACE = "2";
        String VERIFY_FAIL = "-1";
    }

    /**
     * These are strings, so "2" here and MsgType.ALARM "0" are separate encodings and must not be
     * compared across the two groups.
     */
    interface PushMsgType {
        String ALARM = "2";
        String ORDER1 = "3";
        String ORDER2 = "4";
        String ORDER3 = "5";
        String ORDER4 = "6";
        String ORDER5 = "7";
        String MSG = "8";
    }

    /**
     * UNDEAL to COMPLETE take 0x301 to 0x303, while READED, UNREAD and ALL take 0x3010 to 0x3012,
     * so the two sets never share a value.
     */
    interface MsgState {
        int UNDEAL = 0x301;
        int DEALING = 0x302;
        int COMPLETE = 0x303;

        int READED = 0x3010;
        int UNREAD = 0x3011;
        int ALL = 0x3012;
    }

    interface MsgType {
        String ORDER = "1";
        String ALARM = "0";
        String NEWS = "2";
        String MSG = "3";
    }

    interface ShortcutsH5Type {
        String H5 = "0";
        String NATIVE = "1";
        String BETWEEN_H5_AND_NATIVE = "2";
        String OTHER_H5 = "3";
    }

    interface ApplicationType {
        String IDENTITY_VERIFICATION = "100";
        String ELECTRONIC_PATROL = "101";
        String ESCORT_PERSONAL_MANAGER = "102";
        String ESCORT_WISDOM = "103";
    }

    interface Device {
        String FORMAL = "0";
        String EXPERIENCE = "1";
    }

    /**
     * Here FAIL is 0x02, whereas Code.FAIL and FingerprintCode.SUCCESS are both 0x00, so a result
     * must be tested against the group that produced it.
     */
    interface RES_CODE {
        int SUCCESS = 0x01;
        int FAIL = 0x02;
    }

    interface FingerprintVerifyCode {
        int UNPASS = 0x01;
        int PASS = 0x02;
    }

    interface UserStatus {
        int NOT_WORKING = 0x00;
        int WORKING = 0x01;
    }

    interface Permission {
        int NO = 0x00;
        int YES = 0x01;
    }

    interface FingerprintCode {
        int SUCCESS = 0x00;
        int ERROR = 0x01;
        int DEVICE_NOT_OPEN = 0x02;
    }

    /**
     * Each value is the matching Request value plus 0x10, so WARNING 0x21 becomes 0x31; Request's
     * extra 0x25 has no counterpart here.
     */
    interface Response {
        int WARNING = 0x31;
        int ORDER_STATE = 0x32;
        int NEWS = 0x33;
        int NOTICE = 0x34;
    }

    interface Request {
        int WARNING = 0x21;
        int ORDER_STATE = 0x22;
        int NEWS = 0x23;
        int NOTICE = 0x24;
        int PERMISSION_SYSTEM_ALERT_WINDOW = 0x25;
    }

    interface FingerprintPopWindow {
        int SHOW = 0x00;
        int HIDE = 0x01;
    }

    interface MsgTypeStr {
        String NEW = "0";
        String NOTICE = "1";
    }

    interface UserType {
        int PERSONAL = 0x01;
        int SERVICE = 0x02;
        int AGENT = 0x03;
        int PERSONAL_TOO = 0x04;
    }

    interface NewApplication {
        String N = "0";
    }

    interface UrlType {
        String ICLOUD = "0";
        String OTHER = "1";
    }

    interface RequestType {
        /**
         * LOCAL and NETWORK are 16777217 and 16777218, larger than any other int code in this
         * file.
         */
        int LOCAL = 0x1000001;
        int NETWORK = 0x1000002;
    }

    interface UserPaymentState {
        int ARREARS = 0x00;
        int FORMAL = 0x01;
        int UNKNOW = 0x02;
    }

    interface EscortType {
        int WISDOM = 0x200001;
        int VEHICLE = 0x200002;
    }

    interface ShortcutsTypeApplication {
        String ORDER_BUSINESS = "0";
        String ORDER_HANDLE = "1";
        String ORDER_ENGINEER = "2";
        String ORDER_REPAIR = "3";
        String ORDER_CHECKOUT = "4";

        //自定义标记
        String MORE = "2500";
        /**
         * MORE ("2500") and DEFULT ("25000") lie outside the "0" to "30" run of the other entries;
         * since comparison is by string equality, "25" (SCAN), "2500" and "25000" are three
         * distinct keys.
         */
        String DEFULT = "25000";
        String EMPLOYEE_POSITION = "6";
        String ALARM = "7";
        String USER = "5";
        String ALARM_TRAIL = "8";
        String CLOCK = "9";
        String ATTENDANCE = "10";
        String VISITOR_REGISTRATION = "11";
        String GUIDANCE_TRANNING = "12";
        String INSPECT_SUPERVISION = "13";
        String SPECIFICATION_VIEW = "14";
        String ELECTRONIC_PATROL = "15";
        String CHANAGE_SHIFTS = "16";
        String SEND_ORDER = "17";
        String SEND_ORDER_HISTORY = "18";
        String ALARM_HISTORY = "19";
        String VIDEO = "20";//「视频」
        String CONTROL = "21";//「设防」
        String DEVICE_MANAGER = "22";
        String REPAIR = "23";
        String JOINT_DEFENDE_RING = "24";
        String SCAN = "25";
        String ESCORT_WISDOM = "26";
        String ESCORT_PERSONAL_MANAGER = "27";
        String ONLINE_FORM = "30";
    }

    interface Search {
        int PERSONAL = 0x00;
        int WORKER = 0x01;
    }

    interface User {
        int FORMAL = 0x00;
        int TEST = 0x01;
    }

    interface GroupList {
        int CONTROL = 0x0101;
        int VIDEO = 0x0102;
        int GROUP = 0x0103;
        int IEDT = 0x0104;
    }


    interface ShortcutsWebType {
        String SMALL = "1";
        String MIDDLE = "2";
        String LARGE = "3";
    }

    /**
     * The states run 0 to 3 and IEDT is -1, below that range, so a test such as value >= 0
     * separates it from the states.
     */
    interface CONTROL {
        int UNDEFEND_STATE = 0x00;
        int DEFENDED_STATE = 0x01;
        int UNKOWN_STATE = 0x02;
        int ALL_STATE = 0x03;
        int IEDT = -0x01;
    }

    /**
     * Declared out of numeric order; sorted, the values run without a gap from NOT_LOGIN_BANNER at
     * -1 and SHORTCUT_FUNCTION at 0 up to VIDEO_EXPERIENCE at 0x0A.
     */
    interface HomePageSceneType {
        int NOTICE = 0x01;//公告
        int NEW = 0x02;
        int CONTROL_PERSONAL = 0x06;//个人设防
        int CONTROL_WORK = 0x07;//工作设防
        int VIDEO_WORK = 0x05;//工作视频
        int VIDEO_PERSONAL = 0x04;//个人视频
        int MSG = 0x03;//消息
        int WEB = 0x08;//H5
        int BANNER = 0x09;//banner
        int VIDEO_EXPERIENCE = 0x0A;//视频体验
        int SHORTCUT_FUNCTION = 0x00;//快捷功能
        int NOT_LOGIN_BANNER = -1;//未登录Banner
    }

    /**
     * SUCCESS, FAIL, ING and TIMEOUT take 0 to 3, while ERRORCODE_NONFCEXIST is the decimal
     * 170008, outside that run.
     */
    interface Code {
        int SUCCESS = 0x01;
        int FAIL = 0x00;
        int ING = 0x02;
        int TIMEOUT = 0x03;
        int ERRORCODE_NONFCEXIST = 170008;
    }

    interface Clock {
        int BEFORE_LOGIN = 0;
        int LOGINED = 1;
    }

    /**
     * TITLE to BANNER_NOT_LOGIN run 0x30 to 0x38 in steps of one, while TO_MSG 0x310 and ALL
     * 0x3250 sit outside that run; MSG 0x31 also equals Response.WARNING.
     */
    interface Card {
        int TITLE = 0x30;
        int MSG = 0x31;
        int VIDEO = 0x32;
        int CONTROL = 0x33;
        int NEW = 0x34;
        int NOTICE = 0x35;
        int COMMUNITY = 0x36;
        int BANNER = 0x37;
        int BANNER_NOT_LOGIN = 0x38;
        int TO_MSG = 0x310;
        int ALL = 0x3250;
    }

    interface UrlParams {
        String RETURN_TO_APPLICATION = "1";
    }

    /**
     * Mixes int and String constants: TYPE_ codes 1 to 3 (declared as 1, 3, 2), OPERATE_ codes
     * 0x11 to 0x13, EDIT_ codes 0 and 1, then string flags and names.
     */
    interface Application {
        int TYPE_HOME_PAGE = 0x01;
        int TYPE_ALL = 0x03;
        int TYPE_ADDED = 0x02;

        int OPERATE_NOT = 0x11;
        int OPERATE_DELETE = 0x12;
        int OPERATE_ADD_AND_DELETE = 0x13;

        int EDIT_EXCEPTION = 0x00;
        int EDIT_SUCCESS = 0x01;

        //应用名称
        String ALARM_HISTORY = "eventhistory";
        String ALARM_TRACE = "searchtrack";
        /**
         * APPLICATION_SHOW and APPLICATION_IS_WEB share the value "1", so a "1" can only be read
         * once the field it came from is known.
         */
        String APPLICATION_SHOW = "1";
        String APPLICATION_HIDE = "0";
        String APPLICATION_IS_WEB = "1";//h5标记
        String APPLICATION_IS_OTHER_WEB = "3";//h5可跳转其他应用

        String USER = "user";
        String ESCORT_WISDOM = "escortmgrapp";
        String ESCORT_PERSONAL_MANAGER = "accfeature";
        String ELECTRONIC_PATROL = "vedioPatrol";
        String DEVICE_MANAGER = "devicemanage";
        String EMPLOYER_POSITION = "employeelocation";
        String VIDEO = "vedioapplication";
        String DEFEND = "controlapplication";
        String REPAIR = "bxformapp";
        String VISITOR_REGISTRATION = "visitorapp";
        String WRITEAPP = "writeapp";
        String EPC_FROM = "epcform";
        String BUSINESS_FORM = "busform";
        String SEND_ORDER_FORM = "formapplication";
        String REPAIR_FORM = "repairform";
        String SEND_FORM_HISTORY = "formhistory";
        String DEAL_FROM = "dealform";
        String PATROL_FROM = "xjform";

        String GIVE_ALARM = "onekeyalarm";

    }

    interface ExceptionType {
        int LOAD_EMPTY = 0x10;
        int LOAD_ERROR = 0x11;
    }

    interface ControlId {
        String ACCID = "0";
        String USERID = "1";
        String DEVICEID = "2";
    }

    interface NavigationBarRightTitle {
        String NEW_BUILD = "1";
        String SAVE = "2";
        String STATISTICS = "3";
        String ESCORT_WISDOM = "4";
        String VEHICLE = "5";
    }

    /**
     * Each value equals its own constant name.
     */
    interface PageJump {
        String MSG_DETAIL = "MSG_DETAIL";
        String USER_EDIT = "USER_EDIT";
        String COMMON_WEB = "COMMON_WEB";
        String HOME_PAGE_SHORTCUTS_WEB = "HOME_PAGE_SHORTCUTS_WEB";
        String WEB_APPLICATION = "WEB_APPLICATION";
        String GIVE_ALARM = "GIVE_ALARM";
    }
}
