/*
 * Callback through which ShowPromptAds reports the pressed button as an int click code.
 */
package jalrinix;

public interface AdsPromptCallBack {
     public void onAdsPromptClick(int isClicked);
}
