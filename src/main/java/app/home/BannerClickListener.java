package app.home;

import com.albelix.home.HomeTile;

/** Told which banner of a home banner carousel was tapped (the home screen opens its tile). */
public interface BannerClickListener {
    void onBannerClick(HomeTile banner);
}
