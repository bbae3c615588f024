/*
 * Jackson TypeReference naming ChoiceGroup as the JSON deserialization target.
 */
package app.uninstall;

import com.prilaren.uninstall.bean.ChoiceGroup;

import com.fasterxml.jackson.core.type.TypeReference;

public final class ChoiceGroupType extends TypeReference<ChoiceGroup> {
}
