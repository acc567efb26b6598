package com.ralnotor.huashun.widgets;

/**
 * Base type of the items shown as job tags (JobListModel). It carries no fields of its own, so
 * Gson maps only the subclass fields.
 */
public class Tag {
}
