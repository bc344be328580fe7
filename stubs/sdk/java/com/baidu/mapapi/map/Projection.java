// Stand-in for the Baidu map SDK's Projection: screen/map coordinate conversion (type only here).
package com.baidu.mapapi.map;

public class Projection {
}
