package c.x.s;

/**
 * 应用内引导
 */
public final class InsideGuideService {

    /**
     * 引导各部分的日志标签
     */
    public static final String TAG = "InsideGuide";
}
