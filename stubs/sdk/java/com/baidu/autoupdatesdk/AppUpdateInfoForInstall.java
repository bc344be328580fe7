// Stand-in for the Baidu auto-update SDK's AppUpdateInfoForInstall: a downloaded newer version (never
// made here).
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
}
