/*
 * Card for a user's film list: three cover images, a count and a title, with the first cover also
 * drawn blurred as the background. setUserFilmInfo fills the covers and count from an
 * NBUserFilmInfo, or empty URLs and zero when it is null. The title is only set through setTitle.
 */
package com.cyvenor.newbee.ui.view.me;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.model.user.NBUserFilmInfo;

import java.util.List;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeFilmCollectionContainer extends SkinCompatFrameLayout {
    public ImageView mFirstCover;
    public ImageView mSecondCover;
    public ImageView mThirdCover;
    public TextView mTitleTv;
    public TextView mCountTv;
    public ImageView mBlurImageView;

    public NewBeeFilmCollectionContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeFilmCollectionContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        NewBeeFilmCollectionContainer.inflate(context, R.layout.newbee_view_film_collection, this);
        // 视频封面
        mFirstCover = findViewById(R.id.first_img);
        mSecondCover = findViewById(R.id.second_img);
        mThirdCover = findViewById(R.id.third_img);

        mTitleTv = findViewById(R.id.title);
        mCountTv = findViewById(R.id.count);
        mBlurImageView = findViewById(R.id.blur_background);
    }

    /**
     * @explain 设置用户影单信息
     */
    public void setUserFilmInfo(NBUserFilmInfo userFilmInfo) {
        // Placeholder
        if (userFilmInfo == null) {
            // Passes empty URLs for all three covers and the blurred background, and shows a count
            // of 0.
            setFirstImage("");
            setSecondImage("");
            setThirdImage("");
            mCountTv.setText(String.valueOf(0));
            return;
        }

        // 影单封面
        List<String> images = userFilmInfo.getImages();
        // The count comes from getCount, not from the number of images.
        mCountTv.setText(String.valueOf(userFilmInfo.getCount()));
        setImage(images);
    }

    /**
     * Loads the covers in order and stops at the first missing index. With two URLs the first two
     * load and the third keeps its previous image, and the exception is printed rather than
     * rethrown.
     */
    public void setImage(List<String> images) {
        try {
            setFirstImage(images.get(0));
            setSecondImage(images.get(1));
            setThirdImage(images.get(2));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call loads the URL twice: once into the first cover, and once into the background,
     * blurred with value 25 and sampling 10, tinted with the blur layer colour and rounded.
     */
    public void setFirstImage(String url) {
        NBImageLoadService.load(
                getContext(),
                ImageConfigImpl
                        .builder()
                        .imageView(mFirstCover)
                        .url(url)
                        .build()
        );
        //模糊背景适配
        float radius = getResources().getDimension(R.dimen.newbee_dp_14);
        NBImageLoadService.load(
                getContext(),
                ImageConfigImpl
                        .builder()
                        .imageView(mBlurImageView)
                        .url(url)
                        .blurValue(25)
                        .blurSampling(10)
                        .corner((int) radius)
                        .blurColorInt(ContextCompat.getColor(getContext(), R.color.newbee_blur_layer_color))
                        .build()
        );
    }

    public void setSecondImage(String url) {
        NBImageLoadService.load(
                getContext(),
                ImageConfigImpl
                        .builder()
                        .imageView(mSecondCover)
                        .url(url)
                        .build()
        );
    }

    public void setThirdImage(String url) {
        NBImageLoadService.load(
                getContext(),
                ImageConfigImpl
                        .builder()
                        .imageView(mThirdCover)
                        .url(url)
                        .build()
        );
    }


    public void setTitle(String title) {
        mTitleTv.setText(title);

    }

    /**
     * Overwrites the count that setUserFilmInfo also writes, so whichever call runs later wins.
     */
    public void setCount(int count) {
        mCountTv.setText(String.valueOf(count));

    }
}
