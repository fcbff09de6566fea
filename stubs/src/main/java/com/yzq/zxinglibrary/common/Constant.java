// Stand-in for the yzq zxing scanner library (not served by the registries here).
package com.yzq.zxinglibrary.common;

public class Constant {
    /** Result extra: the scanned text. */
    public static final String CODED_CONTENT = "codedContent";
    /** Request extra: the {@link com.yzq.zxinglibrary.bean.ZxingConfig}. */
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
}
