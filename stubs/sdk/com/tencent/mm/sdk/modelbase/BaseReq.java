// Stand-in for the WeChat SDK (not served), written from the app's calls. No WeChat is installed here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
