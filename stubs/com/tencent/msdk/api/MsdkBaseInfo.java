// Stand-in for Tencent MSDK's app settings (the sign-in service is not rebuilt).
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String offerId;
	public String wxAppId;
	public String wxAppKey;
}
