package com.albelix.legend.modal;

import java.util.ArrayList;

/**
 * What the details screen's selection dialog offers: the rows (items) and whether the earlier
 * choice is cleared before the dialog opens (shouldClear).
 */
public class SelectionData {
    public Boolean shouldClear = Boolean.FALSE;
    public ArrayList items = new ArrayList();
}
