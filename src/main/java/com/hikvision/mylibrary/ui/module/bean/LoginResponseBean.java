/*
 * Serializable holder for the data returned by login. It covers an access token, service-provider
 * identity, name and coordinates, account settings and flags, personal profile fields, real-name
 * verification data and a location refresh value. Every field is public and mutable, and the class
 * has no behaviour of its own. Callers read and write the fields directly.
 */
package com.hikvision.mylibrary.ui.module.bean;

import java.io.Serializable;

public class LoginResponseBean implements Serializable {
    /**
     * A fixed id lets Java serialization read instances written before later compatible field
     * changes.
     */
    public static final long serialVersionUID = 8711368828010083042L;

    public String accessToken;
    public String agentspId;

    public String servicespId;
    public String servicespCode;
    public double servicespGpsx;
    public double servicespGpsy;
    public String servicespName;

    //账号基本信息
    public String accId;
    public String accName;//用户帐号名
    public String accPassword;//登入密码
    public String accIdParent;//父账号
    public int accType;//帐号类型：1-app，2-console
    public String right;
    public String enterpriseId;
    public String accPhone;//电话号码
    public String accEmail2;//邮箱
    public int accOnjob;//在职状态：1-在职，0-离职
    public int accAdmin;//平台管理员：1-管理员，0-非管理员
    public String accPushid;//极光推送id
    public int accPasswordlevel;//密码级别，0-低 1-高
    public int accLogintype;//登录类型：0 ios 1 android
    public String accNotietype;
    public String roleId;//角色标识
    public String roleName;//角色名
    public int accOpenstatus;//开关状态0-关，1-开
    public int firstlogin;//是否第一次登录
    public int accOnline;//--用户是否在线

    //用户基本信息
    public String ainfoId;
    public int ainfoGpslevel;
    public String ainfoAddress;
    public double ainfoGpsx;
    public double ainfoGpsy;
    public String ainfoCity;
    public String ainfoNickname;
    public int ainfoSex;//性别：1-男，0-女
    public String ainfoSafetymanid;//工程领队id
    public String ainfoHeadportraitid;//头像id
    public String ainfoRealname;//用户真名
    public String ainfoQrcode;//二维码识别码
    public String ainfoProvince;
    public String ainfoPhone;//电话号码
    public String ainfoCounty;

    //实名认证信息
    public int idCardType;
    public String idCard;
    public String platType;//用户所属平台
    public String fileUrl;

    //定位设备刷新时间
    public int gpsupdatetime;
}
