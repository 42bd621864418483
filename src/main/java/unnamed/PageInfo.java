/*
 * Mutable holder filled by setters and read back by getters; until set, title and sizes are null,
 * the count 0 and loaded false.
 */
package unnamed;

public final class PageInfo {
    private String title;
    private int[] pageSizes;
    private int pageCount;
    private boolean loaded;

    public PageInfo() {

    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSizes(int[] pageSizes) {
        this.pageSizes = pageSizes;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns the stored array itself, so changes by the caller show up here.
     */
    public int[] getPageSizes() {
        return pageSizes;
    }
}
