package uninstall.config;

import com.prilaren.uninstall.bean.ChoiceGroup;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Passed to loadConfig so choice_config.json is parsed as a ChoiceGroup.
 */
public final class ChoiceGroupType extends TypeReference<ChoiceGroup> {

}
