/*
 * Mutable text option with enabled, selected and pinned flags; a new option starts enabled,
 * unselected and unpinned.
 */
package app.model;

    public final class TextOption {

        public String text;
        public boolean enabled;
        public boolean selected;
        public boolean pinned;

        public TextOption(String text) {
            this.text = text;

            enabled = true;
            selected = false;
            pinned = false;
        }
    }
