/*
 * Draws a venue name, title, price, optional time, a scan prompt, a QR code and a footer badge
 * onto a caller-supplied poster bitmap on an IO thread. The bitmap is changed in place and then
 * handed back through OnGeneratePosterListener. Every position and text size is a fraction of the
 * poster's width or height, so the layout scales with the image. Before each text group,
 * isRegionLight samples a rectangle of the poster, and the text is drawn dark on bright areas and
 * white elsewhere. The paints and the path are fields reused on every call. recycle clears them,
 * so it belongs after the last poster has been delivered.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.example.administrator.yiqilianyogaapplication.R;

import java.util.concurrent.ExecutionException;

public class ImageHelper {
    /**
     * Replaced on each generatePoster call.
     */
    private OnGeneratePosterListener listener;
    private Paint mQRCodePaint = new Paint();
    private TextPaint mTextPaint = new TextPaint();
    private Paint mMarkPaint = new Paint();
    private Path path = new Path();

    public ImageHelper(Context context) {
        // The font asset must ship in the app's assets. All poster text except the footer credit
        // is drawn with this typeface.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "SourceHanSansCN.otf");
        mTextPaint.setTypeface(typeface);
        mTextPaint.setAntiAlias(true);

        mMarkPaint.setAntiAlias(true);
        // This paint fills the footer badge and then also draws the credit text inside it.
        mMarkPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 生成海报
     */
    public void generatePoster(Context context, String venueName, String title, String time
            , String price, String phone, String address, String qrCodeUrl, Bitmap posterImage, OnGeneratePosterListener listener) {
        this.listener = listener;
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws ExecutionException, InterruptedException {
                Bitmap drawBitmap = null;
                // This blocks until Glide finishes, which is why it runs on the IO thread. If the
                // load fails, the poster is drawn without the QR code.
                try {
                    drawBitmap = Glide.with(context).asBitmap().load(qrCodeUrl).submit().get();
                } catch (ExecutionException e) {
                    drawBitmap = null;
                }
                // Drawing goes straight into posterImage, so the caller must pass a mutable
                // bitmap; Canvas throws for an immutable one.
                Canvas canvas = new Canvas(posterImage);

                float startX = 0, startY = 0, endX = 0, endY = 0;
                //判断区域是否为浅色
                startX = posterImage.getWidth() * 0.2f;
                startY = posterImage.getHeight() * 0.015f;
                endX = posterImage.getWidth() * 0.8f;
                endY = posterImage.getHeight() * 0.04f;
                boolean isLightArea = isRegionLight(posterImage, startX, startY, endX - startX, endY - startY, 0.6f);
                int center = posterImage.getWidth() / 2;
                mTextPaint.setColor(isLightArea ? ContextCompat.getColor(context, R.color.color_333333) : ContextCompat.getColor(context, R.color.white));
                //场馆名称
                mTextPaint.setTextSize(posterImage.getWidth() * 0.04f);
                mTextPaint.setFakeBoldText(false);
                // Centres the name: with a width of 1000 and text 300 px wide, drawing starts at x
                // 350. The y value is the text baseline.
                float venueNameStartX = (posterImage.getWidth() - mTextPaint.measureText(venueName)) / 2f;
                float venueNameStartY = posterImage.getHeight() * 0.037f;
                canvas.drawText(venueName, venueNameStartX, venueNameStartY, mTextPaint);

                // The QR code is a square 15.5% of the width, centred horizontally. For a width of
                // 1000 it is 155 px and spans x 422.5..577.5, starting at 83.4% of the height.
                float qrCodeSize = posterImage.getWidth() * 0.155f;
                float qrCodeStartY = posterImage.getHeight() * 0.834f;
                float qrCodeStartX = center - qrCodeSize / 2;
                float qrCodeEndX = qrCodeStartX + qrCodeSize;
                float qrCodeEndY = qrCodeStartY + qrCodeSize;
                RectF oRect =
                        new RectF(qrCodeStartX, qrCodeStartY, qrCodeEndX, qrCodeEndY);

                if (drawBitmap != null)
                    canvas.drawBitmap(drawBitmap, null, oRect, mQRCodePaint);

                //判断区域是否为浅色
                startX = posterImage.getWidth() * 0.15f;
                startY = posterImage.getHeight() * 0.83f;
                endX = posterImage.getWidth() * 0.4f;
                endY = posterImage.getHeight() * 0.93f;
                isLightArea = isRegionLight(posterImage, startX, startY, endX - startX, endY - startY, 0.6f);
                //标题
                mTextPaint.setTextSize(posterImage.getWidth() * 0.035f);
                mTextPaint.setColor(isLightArea ? ContextCompat.getColor(context, R.color.color_333333) : ContextCompat.getColor(context, R.color.white));
                mTextPaint.setFakeBoldText(false);
                // Right-aligns the title so it ends 2% of the width left of the QR code. With a
                // width of 1000 and a title 200 px wide, it starts at 422.5 − 200 − 20 = 202.5.
                float titleStartX = qrCodeStartX - mTextPaint.measureText(title) - posterImage.getWidth() * 0.02f;
                float titleStartY = posterImage.getHeight() * 0.865f;
                canvas.drawText(title, titleStartX, titleStartY, mTextPaint);
                //价格
                mTextPaint.setTextSize(posterImage.getWidth() * 0.04f);
                mTextPaint.setFakeBoldText(true);
                float priceStartX = qrCodeStartX - mTextPaint.measureText(price) - posterImage.getWidth() * 0.02f;
                float priceStartY = posterImage.getHeight() * 0.90f;
                canvas.drawText(price, priceStartX, priceStartY, mTextPaint);
                //时间
                if (!StringUtil.isEmpty(time)) {
                    mTextPaint.setTextSize(posterImage.getWidth() * 0.035f);
                    mTextPaint.setFakeBoldText(false);
                    float timeStartX = qrCodeEndX + posterImage.getWidth() * 0.02f;
                    float timeStartY = posterImage.getHeight() * 0.865f;
                    canvas.drawText(time, timeStartX, timeStartY, mTextPaint);
                }
                //扫码提示
                mTextPaint.setTextSize(posterImage.getWidth() * 0.04f);
                mTextPaint.setFakeBoldText(true);
                float scanQRStartX = qrCodeEndX + posterImage.getWidth() * 0.02f;
                float scanQRStartY;
                if (StringUtil.isEmpty(time)) {
                    scanQRStartY = posterImage.getHeight() * 0.885f;
                } else {
                    scanQRStartY = posterImage.getHeight() * 0.90f;
                }
                String text = "扫码开抢";
                canvas.drawText(text, scanQRStartX, scanQRStartY, mTextPaint);
                //判断区域是否为浅色
                startX = posterImage.getWidth() * 0.3f;
                startY = posterImage.getHeight() * 0.935f;
                endX = posterImage.getWidth() * 0.7f;
                endY = posterImage.getHeight() * 1f;
                isLightArea = isRegionLight(posterImage, startX, startY, endX - startX, endY - startY, 0.5f);
                //电话和地址
                mTextPaint.setColor(isLightArea ? ContextCompat.getColor(context, R.color.color_333333) : ContextCompat.getColor(context, R.color.white));
                mTextPaint.setTextSize(posterImage.getWidth() * 0.03f);
                mTextPaint.setFakeBoldText(false);
                float phoneStartX = (posterImage.getWidth() - mTextPaint.measureText(phone)) / 2f;
                float phoneStartY = posterImage.getHeight() * 0.955f;
                canvas.drawText(phone, phoneStartX, phoneStartY, mTextPaint);
                mTextPaint.setTextSize(posterImage.getWidth() * 0.03f);
                mTextPaint.setFakeBoldText(false);
                float addressStartX = (posterImage.getWidth() - mTextPaint.measureText(address)) / 2f;
                float addressStartY = posterImage.getHeight() * 0.975f;
                canvas.drawText(address, addressStartX, addressStartY, mTextPaint);

                //标记
                mMarkPaint.setColor(isLightArea ? ContextCompat.getColor(context, R.color.color_FEF5F1) : ContextCompat.getColor(context, R.color.white));
                float markStartX = posterImage.getWidth() * 0.3f;
                float markStartY = posterImage.getHeight() * 0.98f;
                float markEndX = posterImage.getWidth() * 0.7f;
                float markEndY = posterImage.getHeight();
                float markCenter = posterImage.getWidth() * 0.35f;
                float markCenterOther = posterImage.getWidth() * 0.65f;
                float markStartXLeft = posterImage.getWidth() * 0.34f;
                float markStartYLeft = posterImage.getHeight() * 0.984f;
                float markStartXRIght = posterImage.getWidth() * 0.36f;
                float markStartXRIghtRight = posterImage.getWidth() * 0.64f;
                float markStartXRIghtCenter = posterImage.getWidth() * 0.66f;
                // Reset because the path field is reused on every call. For a 1000x2000 poster the
                // outline starts at (340,1968), curves up to (360,1960), runs straight to
                // (640,1960), and curves down to (660,1968). It then slopes out to (700,2000),
                // runs back along the bottom edge to (300,2000) and closes, giving a tab with
                // rounded shoulders.
                path.reset();
                path.moveTo(markStartXLeft, markStartYLeft);
                path.quadTo(markCenter, markStartY, markStartXRIght, markStartY);
                path.lineTo(markStartXRIghtRight, markStartY);
                path.quadTo(markCenterOther, markStartY, markStartXRIghtCenter, markStartYLeft);
                path.lineTo(markEndX, markEndY);
                path.lineTo(markStartX, markEndY);
                path.close();
                canvas.drawPath(path, mMarkPaint);
                // After the fill the same paint switches to the credit-text colour. The fill
                // colour is set again at the start of the next call.
                mMarkPaint.setColor(ContextCompat.getColor(context, R.color.panda));
                mMarkPaint.setTextSize(posterImage.getWidth() * 0.022f);
                mMarkPaint.setFakeBoldText(true);
                String serverProvider = "示 例 平 台 提 供 技 术 支 持";
                float markTextStartX = (posterImage.getWidth() - mMarkPaint.measureText(serverProvider)) / 2f;
                float markTextStartY = posterImage.getHeight() * 0.995f;
                canvas.drawText(serverProvider, markTextStartX, markTextStartY, mMarkPaint);
                // Returns the same bitmap that was passed in, now with everything drawn on it.
                return posterImage;
            }

            @Override
            public void onSuccess(Bitmap result) {
                // Reached only when doInBackground returns normally.
                if (listener != null) {
                    listener.onPosterBitmap(result);
                }
            }
        });
    }

    private void drawVenueName(float venueNameStartX, float venueNameStartY, String venueName, Canvas canvas) {
    }

    /**
     * 判断指定区域是否为浅色区域
     *
     * @param bitmap       需要判断的图像
     * @param startX       x轴起点
     * @param startY       y轴起点
     * @param width        区域宽度
     * @param height       区域高度
     * @param lightPercent 亮色占区域像素个数的比例，大于此值时认为是亮色区域 0.0 ~ 1.0
     * @return true 浅色区域
     */
    public boolean isRegionLight(Bitmap bitmap, float startX, float startY, float width, float height, float lightPercent) {
        // A null bitmap or a rectangle outside the image gives false, so callers fall back to
        // white text.
        if (bitmap == null || startX < 0 || startY < 0 || startX + width > bitmap.getWidth() || startY + height > bitmap.getHeight())
            return false;
        int lightPixel = 0;
        // Walks the rectangle one pixel at a time from the float start and truncates each
        // coordinate to an int for getPixel.
        for (float x = startX; x < startX + width; ++x) {
            for (float y = startY; y < startY + height; ++y) {
                int color = bitmap.getPixel((int) x, (int) y);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                // Luma with ITU-R BT.601 weights. Pure white gives 255 and counts as light; mid
                // grey (128,128,128) gives 128 and does not, since the cut-off is 190.
                int brightness = (int) (red * 0.299 + green * 0.587 + blue * 0.114);
                if (brightness >= 190) {
                    ++lightPixel;
                }
            }
        }
        // Divides by the nominal area rather than the count of sampled pixels. For example, 18001
        // light pixels in a 600x50 region gives 0.60003 > 0.6, so the result is true. A zero-sized
        // region gives 0/0 = NaN, and the comparison is false.
        double lightRate = (double) lightPixel / (width * height);
        return lightRate > lightPercent;
    }

    /**
     * Clears the text paint, the badge paint and the path, but not the QR paint. generatePoster
     * depends on all three, so call this only once no poster is in progress.
     */
    public void recycle() {
        if (mMarkPaint != null) {
            mMarkPaint = null;
        }
        if (mTextPaint != null) {
            mTextPaint = null;
        }
        if (path != null) {
            path = null;
        }
    }

    /**
     * 海报生成回调
     */
    public interface OnGeneratePosterListener {
        /**
         * 获取海报Bitmap
         *
         * @param bitmap 生成的海报
         */
        void onPosterBitmap(Bitmap bitmap);
    }
}
