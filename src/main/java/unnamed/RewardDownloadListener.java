/*
 * Receives a loaded list of reward download items.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadItem;

import java.util.List;

public interface RewardDownloadListener {

    void onDataLoaded(List<RewardDownloadItem> list);
}
