package com.mirotro.cmlib.cloudctl.dataobj;

import java.util.List;

/**
 * The cloud config's switches, as Constants reads them.
 */
public class NetWorkConfigObj {
    public int isopen;
    public int abPage;
    public int isShowLock;
    public int isShowAutoAd;
    public int e;
    public List<NetWorkConfigSubObj> apps;
}
