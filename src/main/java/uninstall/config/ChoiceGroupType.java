package uninstall.config;

import com.prilaren.uninstall.bean.ChoiceGroup;

import x4.a_2;

/**
 * Passed to loadAssetConfig so choice_config.json is parsed as a ChoiceGroup.
 */
public final class ChoiceGroupType extends a_2<ChoiceGroup> {

}
