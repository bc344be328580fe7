// Stand-in for the Baidu map SDK's InfoWindow: a popup window on the map (type only here).
package com.baidu.mapapi.map;

public class InfoWindow {
}
