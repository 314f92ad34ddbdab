/*
 * Reshapes regions of an Android bitmap in two ways. magnifyEye remaps each pixel inside a circle
 * around a centre point to a sample point nearer that centre, reading from the unchanged source
 * and writing into a copy. The face-slimming methods lay a 201 by 201 vertex grid over the image,
 * nudge vertices near each contour point toward a target point, and redraw the source through that
 * grid with Canvas.drawBitmapMesh. smallFaceMesh keeps its grid in the shared static verts and
 * orig arrays, which resetView later restores from, while slimFace builds a grid of its own.
 */
package com.selnotix.erzjzps.utils.meiyan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;

import com.huawei.hms.mlsdk.common.MLPosition;

import java.math.BigDecimal;
import java.util.List;

public class MagnifyEyeUtils {

    /**
     * Current mesh vertex positions as x,y pairs, row by row; smallFaceMesh rebuilds and warps
     * them and resetView overwrites them from orig.
     */
    private static float[] verts;
    /**
     * Undistorted grid last laid out by smallFaceMesh; only resetView reads it back.
     */
    private static float[] orig;
    /**
     * Mesh cells per column; drawBitmapMesh needs (WIDTH + 1) * (HEIGHT + 1) vertices, so these
     * counts and the array sizes must change together.
     */
    private static int HEIGHT = 200;
    private static int WIDTH = 200;
    /**
     * 201 * 201 = 40401 vertices, so each array below holds 80802 floats.
     */
    private static int COUNT = (HEIGHT + 1) * (WIDTH + 1);
    static {
        verts = new float[COUNT * 2];
        orig = new float[COUNT * 2];
    }


    /**
     * 眼睛放大主要方法（只放大单只眼睛）
     * bigCircleSize是大圆半径
     *
     * @param bitmap
     * @param center
     * @param bigCircleSize
     * @param curveLevel
     * @return
     */
    public static Bitmap magnifyEye(Bitmap bitmap, Point center, int bigCircleSize, float curveLevel) {
        // Writes go to a mutable ARGB_8888 copy while every sample is read from bitmap, so pixels
        // already moved are never resampled.
        Bitmap dst_Bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The scan box is the circle's bounding square clipped to the image; the loops below
        // include both ends, hence the width - 1 and height - 1 limits.
        int startX;
        if (center.x - bigCircleSize < 0) {
            startX = 0;
        } else {
            startX = center.x - bigCircleSize;
        }
        int startY;
        if (center.y - bigCircleSize < 0) {
            startY = 0;
        } else {
            startY = center.y - bigCircleSize;
        }
        int endX;
        if (center.x + bigCircleSize >= bitmap.getWidth()) {
            endX = bitmap.getWidth() - 1;
        } else {
            endX = center.x + bigCircleSize;
        }
        int endY;
        if (center.y + bigCircleSize >= bitmap.getHeight()) {
            endY = bitmap.getHeight() - 1;
        } else {
            endY = center.y + bigCircleSize;
        }

        // 开始变换中心扩散
        // 计算关键值，大圆半径平方
        int big_radius_2 = bigCircleSize * bigCircleSize;
        // 扭曲系数
        float preK = (curveLevel * 2 + 2) / 10f;
        // curveLevel 0 forces preK to 0, so newDistance equals distance and the circle is copied
        // unchanged; the formula above would give 0.2. Example: curveLevel 4 gives preK 1.0.
        if (curveLevel == 0)
            preK = 0;
        for (int y = startY; y <= endY; y++) {
            int offsetY = y - center.y;
            for (int x = startX; x <= endX; x++) {
                int offsetX = x - center.x;
                // 计算取圆内位置像素
                // 计算当前点到中心的距离平方
                int distance_2 = offsetX * offsetX + offsetY * offsetY;
                if (distance_2 <= big_radius_2) {
                    // 计算当前点到中心的距离
                    double distance = Math.sqrt(distance_2);
                    // 计算扭曲程度
                    double ratio = distance / bigCircleSize;
                    double diff = ratio - 1.0;
                    // Shrinks the sampling distance, which enlarges the content: with radius 100,
                    // preK 1.0 and distance 50, ratio is 0.5 and diff -0.5, so newDistance = 50 *
                    // (1 - 0.25 * 0.5) = 43.75. At the rim ratio is 1 and diff 0, so the edge maps
                    // to itself and meets the untouched pixels.
                    double newDistance = distance * (1.0 - diff * diff * ratio * preK);
                    // 得到该点在原图中对应的取样坐标
                    int distY = checkY((int) (offsetY / distance * newDistance + center.y + 0.5), bitmap);
                    int distX = checkX((int) (newDistance * (offsetX / distance) + center.x + 0.5), bitmap);
                    // 跳过中心点
                    if (!(x == center.x && y == center.y)) {
                        dst_Bmp.setPixel(x, y, bitmap.getPixel(distX, distY));
                    }
                }
            }
        }
        return dst_Bmp;
    }


    public static Bitmap magnifyEyes(Bitmap bitmap, Point leftEye, Point rightEye,List<Point> faceKeyPoints, float curveLevel){
        // The circle radius is the vertical gap between the first two key points plus 13, e.g. y
        // values 100 and 140 give 53; faceKeyPoints needs at least two entries and is read before
        // the null check below.
        int eyeDistance = faceKeyPoints.get(1).y-faceKeyPoints.get(0).y;
       int  bigCircleSize =eyeDistance+13;

        Log.e("bbbbbbbb", "sizeLevel: "+(faceKeyPoints.get(1).y-faceKeyPoints.get(0).y) );
        // Returns null, not the input, when neither centre point is given.
        if(leftEye == null && rightEye == null){
            return null;
        }
        if(leftEye!=null){
            bitmap = magnifyEye(bitmap,leftEye,bigCircleSize,curveLevel);
        }
        // The second call samples from the first call's output, so where both circles overlap it
        // works on pixels already enlarged.
        if (rightEye!=null){
            bitmap = magnifyEye(bitmap,rightEye,bigCircleSize,curveLevel);
        }
            return bitmap;
    }



    /**
     * center 中心点
     * @param bitmap
     * @param leftPoints
     * @param rightPoints
     * @param center
     * @param width
     * @param position
     * @return
     */

    public static Bitmap smallFaceMesh(Bitmap bitmap,List<Point> leftPoints,List<Point> rightPoints, Point center, int width,int position){
        int r;
        Bitmap src = bitmap;
        float bmpWidth = src.getWidth();
        float bmpHeight = src.getHeight();
        int index = 0;
        // Rebuilds the even grid on each call, so warps from earlier calls do not pile up; e.g. a
        // 1000 pixel wide bitmap puts column 50 at x 250.
        for (int y = 0; y <= HEIGHT; y++) {
            float fy = (bmpHeight * y) / HEIGHT;
            for (int x = 0; x <= WIDTH; x++) {
                float fx = (bmpWidth * x) / WIDTH;
                verts[(index * 2) + 0] = orig[(index * 2) + 0] = fx;
                verts[(index * 2) + 1] = orig[(index * 2) + 1] = fy;
                index += 1;
            }
        }

        int x1;
        int x2;
        //左脸
        if(position ==0){
            // The radius grows with the horizontal span div = x1 - x2 in bands of 100 and with
            // width; a zero or negative div falls in the first band. Example: div 250 and width 3
            // give 30 + 8 * 3 = 54.
            x1 = leftPoints.get(0).x;
            x2 = rightPoints.get(3).x;
            int div = x1 - x2;
            if(width==0){
                r =0;
            }else if(div<=100){
                r = 10+6*width;
            }else if(div>100&& div<=200){
                r = 20+6*width;
            }else if(div>200&& div<=300){
                r = 30+8*width;
            }else if(div>300&& div<=400){
                r = 40+8*width;
            }else if(div>400&& div<=500){
                r = 50+10*width;
            }else if(div>500&& div<=600){
                r = 60+10*width;
            }else if(div>600&& div<=700){
                r = 70+12*width;
            }else if(div>700&& div<=800){
                r = 80+12*width;
            }else if(div>800&& div<=900){
                r = 90+14*width;
            }else if(div>900&& div<=1000){
                r = 100+16*width;
            }else {
                r = 110+16*width;
            }
        }else{
            //右脸
            x1 = leftPoints.get(4).x;
            x2 = rightPoints.get(0).x;
            int div = x1 - x2;
            // width 0 makes r 0, so warp moves nothing and the result is the source redrawn
            // through the flat grid. Example on this side: div 250 and width 3 give 90 + 3 * 3 =
            // 99.
            if(width==0){
                r = 0;
            }else if(div<=100){
                r = 50+2*width;
            }else if(div>100&& div<=200){
                r = 70+2*width;
            }else if(div>200&& div<=300){
                r = 90+3*width;
            }else if(div>300&& div<=400){
                r = 110+4*width;
            }else if(div>400&& div<=500){
                r = 130+7*width;
            }else if(div>500&& div<=600){
                r = 140+10*width;
            }else if(div>600&& div<=700){
                r = 150+10*width;
            }else if(div>700&& div<=800){
                r = 160+13*width;
            }else if(div>800&& div<=900){
                r = 170+13*width;
            }else if(div>900&& div<=1000){
                r = 180+16*width;
            }else {
                r = 190+18*width;
            }
        }
        // div throws ArithmeticException when x2 is 0, so the ratio is logged only otherwise.
        Log.e("rrrrrrrr", "r: "+r+",div: "+(x2 == 0 ? "-" : div(x1,x2,2)) );


        // Every contour point pulls nearby vertices toward center. Later warps see the positions
        // already moved by earlier ones.
        for (int i = 0; i < leftPoints.size(); i++) {
            Log.e("llllllleft", "lxx: "+leftPoints.get(i).x+",lyy:"+leftPoints.get(i).y );
            warp(COUNT, verts, leftPoints.get(i).x, leftPoints.get(i).y, center.x, center.y, r);
        }
        for (int i = 0; i < rightPoints.size(); i++) {
            Log.e("llllllleft", "rxx: "+rightPoints.get(i).x+",ryy:"+rightPoints.get(i).y );
            warp(COUNT, verts, rightPoints.get(i).x, rightPoints.get(i).y, center.x, center.y, r);
        }

        // Draws the source through the warped static grid into a new bitmap; verts stays warped
        // until the next smallFaceMesh or resetView call.
        Bitmap bit = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit);
        canvas.drawBitmapMesh(src, WIDTH, HEIGHT, verts, 0, null, 0, null);
        return bit;
    }




    /**
     * Multiplies through BigDecimal values built from each double's decimal string, then rounds to
     * a whole number: mul(2.5, 3) is 7.5, returned as 8.0.
     */
    public static double mul(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return Math.round(b1.multiply(b2).doubleValue());
    }
    public static double div(double v1,double v2, int scale){
        // Only a negative scale is rejected; zero keeps no decimal places.
        if(scale<0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up to scale places. Example: div(1, 3, 2) gives 0.33.
        return b1.divide(b2,scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Copies orig into verts and redraws, undoing the warp of the last smallFaceMesh call without
     * touching the source.
     */
    public static Bitmap resetView(Bitmap bitmap) {
        for (int i = 0; i < verts.length; i++) {
            verts[i] = orig[i];
        }
        Bitmap bit = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit);
        canvas.drawBitmapMesh(bitmap, WIDTH, HEIGHT, verts, 0, null, 0, null);
        return bit;
    }

    // 瘦脸


    /**
     *
     * @param bitmap 原图
     * @param leftPoints 左脸关键点
     * @param rightPoints 右脸关键点
     * @param thinnessRatio  瘦脸因子
     * @return
     *
     */
    public static Bitmap slimFace(Bitmap bitmap, List<MLPosition> leftPoints, List<MLPosition> rightPoints, int thinnessRatio){

        Bitmap src = bitmap;
        if (src == null) {
            return null;
        }
        // Each list must also hold at least 17 points, since indexes 4 to 16 are read below.
        if (leftPoints == null || leftPoints.size()<= 0 || rightPoints == null ||rightPoints.size() <= 0 ) {
            return null;
        }
        // A local grid that hides the static verts, so slimFace neither reads nor changes the
        // state that smallFaceMesh and resetView share.
        float[] verts = new float[(HEIGHT + 1) * (WIDTH + 1) * 2];
        float bmpWidth = src.getWidth();
        float bmpHeight = src.getHeight();
        int index = 0;
        for (int y = 0; y <= HEIGHT; y++) {
            float fy = (bmpHeight * y) / HEIGHT;
            for (int x = 0; x <= WIDTH; x++) {
                float fx = (bmpWidth * x) / WIDTH;
                verts[(index * 2) + 0] = fx;
                verts[(index * 2) + 1] = fy;
                index += 1;
            }
        }
        // Influence radius: thinnessRatio 3 gives 100 + 60 = 160 pixels.
        int r = 100+thinnessRatio*20;
        // Each target is the horizontal midpoint of the paired left and right points at one index,
        // at the moved point's own y, so these warps only pull vertices sideways toward the
        // middle.
        float centerX = (leftPoints.get(4).getX() + rightPoints.get(4).getX())/2;
        float centerY =  leftPoints.get(4).getY();
        warp1(verts, leftPoints.get(4).getX(), leftPoints.get(4).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(6).getX() + rightPoints.get(6).getX())/2;
        centerY =         leftPoints.get(6).getY();
        warp1(verts, leftPoints.get(6).getX(), leftPoints.get(6).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(8).getX() + rightPoints.get(8).getX())/2;
        centerY =         leftPoints.get(8).getY();
        warp1(verts, leftPoints.get(8).getX(), leftPoints.get(8).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(10).getX() + rightPoints.get(10).getX())/2;
        centerY =         leftPoints.get(10).getY();
        warp1(verts, leftPoints.get(10).getX(), leftPoints.get(10).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(12).getX() + rightPoints.get(12).getX())/2;
        centerY =         leftPoints.get(12).getY();
        warp1(verts, leftPoints.get(12).getX(), leftPoints.get(12).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(14).getX() + rightPoints.get(14).getX())/2;
        centerY =         leftPoints.get(14).getY();
        warp1(verts, leftPoints.get(14).getX(), leftPoints.get(14).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(16).getX() + rightPoints.get(16).getX())/2;
        centerY =         leftPoints.get(16).getY();
        warp1(verts, leftPoints.get(16).getX(), leftPoints.get(16).getY(), centerX, centerY, r);

        // The same seven indexes for the right side; these run after the left ones and act on the
        // vertices those already moved.
        centerX = (leftPoints.get(4).getX() + rightPoints.get(4).getX())/2;
        centerY =         rightPoints.get(4).getY();
        warp1(verts, rightPoints.get(4).getX(), rightPoints.get(4).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(6).getX() + rightPoints.get(6).getX())/2;
        centerY =         rightPoints.get(6).getY();
        warp1(verts, rightPoints.get(6).getX(), rightPoints.get(6).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(8).getX() + rightPoints.get(8).getX())/2;
        centerY =         rightPoints.get(8).getY();
        warp1(verts, rightPoints.get(8).getX(), rightPoints.get(8).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(10).getX() + rightPoints.get(10).getX())/2;
        centerY =         rightPoints.get(10).getY();
        warp1(verts, rightPoints.get(10).getX(), rightPoints.get(10).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(12).getX() + rightPoints.get(12).getX())/2;
        centerY =         rightPoints.get(12).getY();
        warp1(verts, rightPoints.get(12).getX(), rightPoints.get(12).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(14).getX() + rightPoints.get(14).getX())/2;
        centerY =         rightPoints.get(14).getY();
        warp1(verts, rightPoints.get(14).getX(), rightPoints.get(14).getY(), centerX, centerY, r);

        centerX = (leftPoints.get(16).getX() + rightPoints.get(16).getX())/2;
        centerY =         rightPoints.get(16).getY();
        warp1(verts, rightPoints.get(16).getX(), rightPoints.get(16).getY(), centerX, centerY, r);

        Bitmap bit = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit);
        canvas.drawBitmapMesh(src, WIDTH, HEIGHT, verts, 0, null, 0, null);
        return bit;
    }


    /**
     * Pulls mesh vertices that lie near (cx, cy) toward (dx, dy), acting on their current
     * positions.
     */
    private static void warp1(float[] verts, float cx, float cy, float dx, float dy, int r) {
        float temp = (dx - cx) * (dx - cx) + (dy - cy) * (dy - cy);
        float scale = (float) Math.sqrt(temp);
        // scale is the control-to-target distance but at least 2r. Since factor peaks at dst 0, it
        // never exceeds r^4 / (5 r^2)^2 = 0.04, so a vertex moves at most 4 percent of that
        // vector.
        if (scale < r * 2) {
            scale = r * 2;
        }
        int count = 0;
        for (int oy = 0; oy < HEIGHT + 1; oy++) {
            for (int ox = 0; ox < WIDTH + 1; ox++) {
                // Outer rows and columns are skipped, so the image border stays pinned to the
                // bitmap edges.
                if (oy < 1 || oy > HEIGHT - 1 || ox < 1 || ox > WIDTH - 1) {

                } else {
                    float dst = (verts[count * 2 + 0] - cx)
                            * (verts[count * 2 + 0] - cx)
                            + (verts[count * 2 + 1] - cy)
                            * (verts[count * 2 + 1] - cy);
                    // Example: r 50 and a control point 80 pixels from its target give scale 100;
                    // a vertex on the control point gets 2500^2 / 12500^2 = 0.04 and moves 3.2
                    // pixels.
                    if (dst < r * r) {
                        double factor = (r * r - dst) * (r * r - dst) / (((r * r - dst + scale * scale)
                                * (r * r - dst + scale * scale)));
                        verts[count * 2 + 0] += ((dx - cx) * factor);
                        verts[count * 2 + 1] +=  ((dy - cy)  * factor) ;
                    }
                }
                // count advances for border vertices too, keeping it equal to oy * (WIDTH + 1) +
                // ox.
                count += 1;
            }
        }
    }


    /**
     * The same warp as warp1, applied by smallFaceMesh to the shared verts array.
     */
    private static void warp(int COUNT, float[] verts, float cx, float cy, float dx, float dy, int r) {
        float temp = (dx - cx) * (dx - cx) + (dy - cy) * (dy - cy);
        float scale = (float)Math.sqrt(temp);
        if (scale < r * 2) {
            scale = r * 2;
        }
        int count = 0;
        for (int oy = 0; oy < HEIGHT+1; oy++) {
            for (int ox = 0; ox < WIDTH+1; ox++) {
                if (oy < 1 || oy > HEIGHT - 1 || ox < 1  || ox > WIDTH - 1) {

                } else {
                    float dst = (verts[count * 2 + 0] - cx)
                            * (verts[count * 2 + 0] - cx)
                            + (verts[count * 2 + 1] - cy)
                            * (verts[count * 2 + 1] - cy);
                    // dst is a squared distance, so with r 0 this test never passes and vertices
                    // stay where they are.
                    if (dst < r * r) {
                        double factor = (r * r - dst) * (r * r - dst) / (((r * r - dst + scale * scale)
                                * (r * r - dst + scale * scale)));
                        verts[count * 2 + 0] += ((dx - cx) * factor);
                        verts[count * 2 + 1] +=  ((dy - cy)  * factor) ;
                    }
                }
                count += 1;
            }
        }

    }

    /**
     * Clamps a row to 0..height - 1: -3 gives 0 and, for height 800, 805 gives 799.
     */
    private static int checkY(int y, Bitmap bitmap) {
        if (y < 0) {
            y = 0;
        } else if (y >= bitmap.getHeight()) {
            y = bitmap.getHeight() - 1;
        }
        return y;
    }

    /**
     * Column version of checkY, clamping to 0..width - 1.
     */
    private static int checkX(int x, Bitmap bitmap) {
        if (x < 0) {
            x = 0;
        } else if (x >= bitmap.getWidth()) {
            x = bitmap.getWidth() - 1;
        }
        return x;
    }
}
