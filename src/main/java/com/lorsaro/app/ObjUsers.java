/*
 * Keeps one user's directory entry in public string fields that the constructor fills. The four
 * phone numbers are changed from a leading "00" to "+" by Tools.PhoneNumberPlus, and every other
 * value is copied as given. Online status is not a stored fact: getOnlineStatus works it out again
 * on each call from whether Application.getConnection(UserID) returns a connection, so a value
 * passed to setOnlineStatus holds only until the next call. getId hands out UserName and toString
 * hands out UserFullName.
 */
package com.lorsaro.app;

import com.lorsaro.app.fms.FMSConnStatus;

/**
 * Holds one user's directory entry. The constructor sets every field except RoleID. Besides the
 * online status, only RoleID and BuildingID have setters.
 */
public class ObjUsers {
	public boolean Visible = true;
	/**
	 * Starts as USER_OFFLINE and is read back only through getOnlineStatus, which overwrites it
	 * first.
	 */
	private FMSConnStatus online = FMSConnStatus.USER_OFFLINE;
	public String UserID;
	public String UserName;
	public String UserFullName;
	public String Address;
	public String PhoneNumber;
	public String MobilePhone;
	public String SoftPhone;
	public String OfficePhone;
	public String SIPNumber;
	public String IPcam;
	public String IPcamType;
	public String IPcamUser;
	public String IPcamPassword;
	public String IconOfUser;
	public String AllowVideoAuto;
	public String AllowIPcam;
	public String TypeID;
	public String Roles;
	public String KeyAlarmCode;
	public String SwiftNumber;
	public String Instructions;
	public String NFCTagID;
	public String BuildingID;
	public String UserUID;
	public String RoleID;

	public ObjUsers(String user_id, String user_name, String user_full_name, String address, String phone_number, String sip_number,
                    String ip_cam, String ip_camtype, String ip_user, String ip_pass, String icon_of_user, String allow_video_auto,
                    String allow_ip_cam, String mobil_phone, String soft_phone, String office_phone, String type_id, String roles,
                    String key_alarm_code, String swift_number, String instructions, String nfc_tag_id, String buildingid, String useruid) {

		this.UserID = user_id;
		this.UserName = user_name;
		this.UserFullName = user_full_name;
		this.Address = address;
		// None of the four phone arguments may be null, because PhoneNumberPlus calls length() on
		// them. For example "0012" is stored as "+12", while a number that already starts with "+"
		// is stored unchanged.
		this.PhoneNumber = Tools.PhoneNumberPlus(phone_number,true);
		this.MobilePhone = Tools.PhoneNumberPlus(mobil_phone,true);
		this.SoftPhone = Tools.PhoneNumberPlus(soft_phone,true);
		this.OfficePhone = Tools.PhoneNumberPlus(office_phone,true);
		this.SIPNumber = sip_number;

		this.IPcam = ip_cam;
		this.IPcamType = ip_camtype;
		this.IPcamUser = ip_user;
		this.IPcamPassword = ip_pass;
		this.IconOfUser = icon_of_user;
		this.AllowVideoAuto = allow_video_auto;
		this.AllowIPcam = allow_ip_cam;
		this.TypeID = type_id;
		this.Roles = roles;
		this.KeyAlarmCode = key_alarm_code;
		this.SwiftNumber = swift_number;
		this.Instructions = instructions;
		this.NFCTagID = nfc_tag_id;
		this.BuildingID=buildingid;
		this.UserUID = useruid;
	}

	/**
	 * Returns the login name rather than UserID, which is the key getOnlineStatus looks up
	 * instead.
	 */
	public String getId() {
		return UserName;
	}

	public String toString() {
		return UserFullName;
	}

	public FMSConnStatus getOnlineStatus() {
		// Any non-null connection registered under UserID counts as online.
		if (Application.getConnection(UserID) != null) {
			online = FMSConnStatus.USER_ONLINE;
		} else {
			online = FMSConnStatus.USER_OFFLINE;
		}
		return online;
	}

	public void setOnlineStatus(FMSConnStatus s) {
		online = s;
	}

	public void setRoleID(String r){
		RoleID=r;
	}

	public void setBuildingID(String s) { BuildingID = s;	}
}
