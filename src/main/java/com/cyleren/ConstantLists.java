/*
 * Shared immutable lists: the indices 0 to 3, and a one-element list holding 34.
 */
package com.cyleren;

import java.util.List;

public abstract class ConstantLists {
    public static final List INDEX_LIST = kotlin.collections.CollectionsKt.listOf(new Integer[]{0, 1, 2, 3});
    public static final List TIMEOUT_LIST = java.util.Collections.singletonList(34);
}
