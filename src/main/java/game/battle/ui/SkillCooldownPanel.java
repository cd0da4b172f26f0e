/*
 * Draws up to four skill slots, stacked 20 px apart, each with its icon and a cooldown bar. reset
 * must run first to load the images. The single icon node cuts 16x16 frames from Skill.skillIcon,
 * and the skill id selects the frame.
 */
package game.battle.ui;

import classes.event.Painter;
import classes.part.Part;
import classes.tool.GameConfig;
import classes.tool.TrigMath;
import classes.visible.ImageNode;
import game.skill.Skill;
import game.skill.SkillTable;

public final class SkillCooldownPanel extends Part {
    private ImageNode cooldownBack;
    private ImageNode cooldownFront;
    private ImageNode skillIcon;

    public final void reset() {
        cooldownBack = new ImageNode(Part.loadImage("/res/image/ui/cd0.png"));
        cooldownFront = new ImageNode(Part.loadImage("/res/image/ui/cd1.png"));
        skillIcon = new ImageNode(Skill.skillIcon, 16, 16);
    }

    public final void onPaint(Painter painter) {
        for (int i = 0; i < 4; i++) {
            byte skillId = GameConfig.skillSlots[i];
            // A slot value of 0 is skipped, so empty slots leave a gap.
            if (skillId != 0) {
                skillIcon.setPosX(skillId * 16);
                skillIcon.setXY(8, 62 + (i * 20));
                skillIcon.onPaint(painter);
                cooldownBack.setXY(24, 64 + (i * 20));
                painter.drawSprite(cooldownBack);
                cooldownFront.setXY(28, 66 + (i * 20));
                // The width is 28 px minus the timer scaled against the skill's cooldown length at
                // its current level. For slot 2, the icon is drawn at y 102 and the bar at y 106.
                cooldownFront.setWidth(
                    28 - TrigMath.scaleRatio(
                        GameConfig.cooldownTimers[skillId],
                        SkillTable.cooldownLengths[skillId][GameConfig.skillLevels[skillId]],
                        28
                    )
                );
                painter.drawSprite(cooldownFront);
            }
        }
    }
}
