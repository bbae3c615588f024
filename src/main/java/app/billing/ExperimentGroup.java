/*
 * Holds the user's experiment group, which is -1 until something assigns it, and answers two
 * membership tests. maxGroup starts at 2, and ConfigManager.applyConfig replaces it from the
 * config.
 */
package app.billing;

public final class ExperimentGroup {
   public int group = -1;
   public static ExperimentGroup instance;
   public static int maxGroup = 2;

   public static ExperimentGroup getInstance() {
      if (instance == null) {
         synchronized(ExperimentGroup.class) {
            if (instance == null) {
               instance = new ExperimentGroup();
            }
         }
      }

      return instance;
   }

   public final boolean isInTestGroup() {
      int group = this.group;
      return group == 1 || group == 2 || group == 3;
   }

   public final boolean isInEnabledRange() {
      // With maxGroup 2, groups 1 and 2 pass and group 3 fails. The initial -1 never passes.
      return 1 <= this.group && this.group <= maxGroup;
   }
}
