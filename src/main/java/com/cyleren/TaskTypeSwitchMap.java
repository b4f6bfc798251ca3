/*
 * Maps each of 31 TaskType constants' ordinals to a fixed case number from 1 to 31, in the listed
 * order, for switch statements that look up $SwitchMap$com$cyleren$TaskType[value.ordinal()].
 */
package com.cyleren;

public abstract class TaskTypeSwitchMap {
    public static final int[] $SwitchMap$com$cyleren$TaskType;

    static {
        // Sized by TaskType.values() at runtime, so a constant not assigned below keeps 0 and
        // matches no case number.
        int[] map = new int[TaskType.values().length];
        // Each assignment is wrapped on its own, so a NoSuchFieldError for one absent constant
        // leaves the others filled.
        try {
            // The case number comes from position in this list, not from the ordinal:
            // DOWNLOAD_SPEED gets 1 wherever it sits in the enum.
            map[TaskType.DOWNLOAD_SPEED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.UPLOAD_SPEED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.LATENCY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.CORE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.DAILY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.UDP.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.PUBLIC_IP.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.TRACEROUTE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            // The four throughput tasks take 10 through 13 and the four location tasks take 21
            // through 24, each group on consecutive numbers.
            map[TaskType.THROUGHPUT_DOWNLOAD.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.THROUGHPUT_UPLOAD.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.THROUGHPUT_SERVER_RESPONSE.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.THROUGHPUT_ICMP.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.SCHEDULER_INFO.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.FLUSH_CONNECTION_INFO.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.WIFI_SCAN.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.CONNECTIVITY_ASSISTANT.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.WIFI_INFORMATION_ELEMENTS.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.HTTP_HEAD_LATENCY.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.UPDATE_CONFIG.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.VALID_LOCATION.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.OPTIONAL_LOCATION.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.MANDATORY_LOCATION.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.FRESH_LOCATION_OR_WIFI_IP.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {}
        try {
            // The three sending tasks are 25, 26 and 27. Adding an entry mid-list would renumber
            // every later case, and any switch reading this map has to use the same numbers.
            map[TaskType.SEND_RESULTS.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.SEND_DAILY_RESULTS.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.SEND_SINGLE_TASK_RESULT.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.TRIM_DATABASE_TABLES.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.LOW_DATA_TRANSFER.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.SEND_MLVIS_LOGS.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[TaskType.REFLECTION.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {}
        // Assigned once, after all slots are set; as a static final field it is visible to every
        // thread after class initialization.
        $SwitchMap$com$cyleren$TaskType = map;
    }
}
