// Stand-in for the Umeng social SDK (not served), written from the app's calls.
package com.umeng.socialize.controller;

public interface UMSocialService {
}
