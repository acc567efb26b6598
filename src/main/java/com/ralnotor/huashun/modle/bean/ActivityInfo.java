package com.ralnotor.huashun.modle.bean;

import java.io.Serializable;

/**
 * An entry of the lobby's activity list (HomeInfo.activityList). The list is only kept by
 * FragmentHome; no entry field is read, so the entries carry nothing here.
 */
public class ActivityInfo implements Serializable {
}
