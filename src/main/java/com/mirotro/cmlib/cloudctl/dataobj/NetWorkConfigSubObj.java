package com.mirotro.cmlib.cloudctl.dataobj;

/**
 * One entry of the cloud config's apps list; nothing reads its fields yet.
 */
public class NetWorkConfigSubObj {
}
