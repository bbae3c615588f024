/*
 * Holds the app's Config and applies its experiment settings. loadConfig reads a saved copy from
 * the app files directory and falls back to the bundled asset. fetchRemoteConfig makes sure a
 * config is loaded and then requests a new one over HTTP, passing the URL and the local file path
 * to a ConfigCallback. applyConfig(true) uses the loaded config to assign the rate-us group and
 * billing group once per install, and sets ExperimentGroup.maxGroup.
 */
package app.billing;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilaren.zendavo.App;
import com.prilaren.zendavo.bean.Config;

import app.analytics.AppStoreUtils;
import app.analytics.AssetReader;
import app.analytics.RandomHolder;
import app.storage.FileUtils;
import net.jalvovia.HttpUtils;
import app.analytics.Analytics;
import app.lifecycle.ConfigHelper;

import java.io.File;
import java.io.InputStream;
import java.util.TimeZone;

public final class ConfigManager {
   public static ConfigManager instance;
   public Config config;

   /**
    * Lazy singleton. The second null check inside the lock stops two threads from each creating an
    * instance.
    */
   public static ConfigManager getInstance() {
      if (instance == null) {
         synchronized(ConfigManager.class) {
            if (instance == null) {
               instance = new ConfigManager();
            }
         }
      }

      return instance;
   }

   public final String getConfigFilePath() {
      String filesDir = String.valueOf(App.appContext.getFilesDir());
      Context context = AppStoreUtils.appContext;
      return filesDir + "/config/config.json";
   }

   /**
    * Returns without doing anything while config is null. With updateDynamic false it changes
    * nothing, so the call from loadConfig only has an effect once a caller passes true.
    */
   public final synchronized void applyConfig(boolean updateDynamic) {
      if (this.config != null) {
         if (updateDynamic) {
            Context context = AppStoreUtils.appContext;
            if (this.config.isShowMovieFilter() && BillingPrefs.Holder.INSTANCE.getMovieFilterRateUs() == -1) {
               int filterRating = this.config.getFilterRating();
               // nextInt(100) + 1 gives 1 to 100, so filterRating works as a percentage. With a
               // rating of 30, rolls 1 to 30 store action 1 and rolls 31 to 100 store action 0.
               if (RandomHolder.random.nextInt(100) + 1 <= filterRating) {
                  BillingPrefs.Holder.INSTANCE.setMovieFilterRateUs(1);
               } else {
                  BillingPrefs.Holder.INSTANCE.setMovieFilterRateUs(0);
               }
            }

            if (BillingPrefs.Holder.INSTANCE.getBillingUserType() == -1) {
               int[] billingRatios = this.config.getBillingRatios();
               // The three ratios are cumulative thresholds. With [20, 50, 80], rolls 1 to 20 give
               // type 2, 21 to 50 give type 3 and 51 to 80 give type 4. A roll of 81 to 100
               // assigns nothing, so the type stays -1 and is rolled again on the next
               // applyConfig(true).
               if (billingRatios != null && billingRatios.length == 3) {
                  int plainGroup = RandomHolder.random.nextInt(100) + 1;
                  if (plainGroup <= billingRatios[0]) {
                     BillingPrefs.Holder.INSTANCE.setBillingUserType(2);
                     Analytics.sendEvent("1.9内购测试_组一_用户统计", "1.9");
                  } else if (plainGroup <= billingRatios[1]) {
                     BillingPrefs.Holder.INSTANCE.setBillingUserType(3);
                     Analytics.sendEvent("1.9内购测试_组二_用户统计", "1.9");
                  } else if (plainGroup <= billingRatios[2]) {
                     BillingPrefs.Holder.INSTANCE.setBillingUserType(4);
                     Analytics.sendEvent("1.9内购测试_组三_用户统计", "1.9");
                  }
               }
            }

            // Sets the upper bound that ExperimentGroup.isInEnabledRange checks against.
            ExperimentGroup.maxGroup = this.config.getMin4KRank();
         }
         Context context = AppStoreUtils.appContext;
      }
   }

   public final synchronized void fetchRemoteConfig() {
      // Loads the local or bundled config first, so config is set before the network reply
      // arrives.
      this.loadConfig();
      Context context = AppStoreUtils.appContext;
      String url = ConfigHelper.buildConfigUrl();
      String path = this.getConfigFilePath();
      HttpUtils.get2(url, new StringTypeToken(), new ConfigCallback(this, url, path));
   }

   /**
    * Runs only while no config is held. A saved file that cannot be parsed is ignored and the
    * bundled asset is used. If the asset also fails, config stays null and the error is swallowed.
    */
   public final void loadConfig() {
      if (this.config == null) {
         Context context = AppStoreUtils.appContext;
         String path = this.getConfigFilePath();

         try {
            ObjectMapper objectMapper = new ObjectMapper(null, null, null);
            if ((new File(path)).exists()) {
               try {
                  String json = FileUtils.readFile(path);
                  // Lets a saved file that has extra fields still parse.
                  objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                  objectMapper.setTimeZone(TimeZone.getDefault());
                  this.config = objectMapper.readValue(json, Config.class);
               } catch (Throwable unreadable) {
               }
            }

            if (this.config == null) {
               AssetReader assetReader = AssetReader.INSTANCE;
               InputStream is = assetReader.openAsset("config/config.json");
               String json = FileUtils.readStream(is);
               is.close();
               this.config = objectMapper.readValue(json, Config.class);
            }

            this.applyConfig(false);
         } catch (Throwable ignored) {
         }
      }
   }
}
