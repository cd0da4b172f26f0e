/*
 * Shows a 16x16 icon cut from one shared skill image, and maps the same id to its name through
 * skillNames.
 */
package game.skill;

import classes.part.Part;
import classes.visible.ImageNode;

import javax.microedition.lcdui.Image;

// The skill id selects the 16px-wide icon frame
public final class Skill extends ImageNode implements SkillTable
{
	public static final Image skillIcon = Part.loadImage("/res/image/icon/skill.png");
	private byte skillId;
	
	public Skill(byte skillId)
	{
		super(skillIcon, 16, 16);
		setSkillId(skillId);
	}
	
	public final String getName()
	{
		return skillNames[getSkillId()];
	}
	
	public final byte getSkillId()
	{
		return skillId;
	}
	
	public final void setSkillId(byte skillId)
	{
		this.skillId = skillId;
		// The icon's source x is id times 16; id 3 shows the frame starting at x 48.
		setPosX(skillId * 16);
	}
}
