/*
 * Holds two rectangles as public, mutable edge coordinates and derives sizes and the inner center
 * from them. Sizes are plain differences, so they turn negative if an edge is set past its
 * opposite.
 */
package unnamed;

/**
 * Holds an inner and an outer rectangle, with their sizes and inner center.
 */
public class Bounds {

        public int outerLeft;
        public int outerTop;
        public int outerRight;
        public int outerBottom;

        public int left;
        public int top;
        public int right;
        public int bottom;

   public int getWidth(){
            return this.right - this.left;
        }

    public int getHeight(){
        return this.bottom - this.top;
    }

  public   int getCenterX(){
        // Integer division rounds the half width down; with left 0 and right 5 the center x is 2.
        return this.left + (getWidth()/2);
    }

  public int  getCenterY(){
        return this.top + (getHeight() /2);
    }

  public int  getOuterWidth() {
        return this.outerRight - this.outerLeft;
    }

  public int  getOuterHeight() {
        return this.outerBottom - this.outerTop;
    }
}
