// Stand-in for the Baidu auto-update SDK's AppUpdateInfo: a newer version found (never made here).
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
}
