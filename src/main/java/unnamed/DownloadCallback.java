/*
 * Callback that receives the data of a finished reward download.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData;

public interface DownloadCallback {

    void onRewardDownloaded(RewardDownloadData rewardDownloadData);

}
