/*
 * Builds and draws a three-tab rewards panel, Status, Milestones and Rankings, from a
 * UiDataPayload, and turns clicks, wheel scrolls and key presses into tab switches, scrolling,
 * closing or a call to TalvoMexClient.claimReward. Layout is laid out from panelX/panelY, which
 * are set when method_25426 runs, so the geometry getters and every draw helper depend on that
 * running first. Each frame, method_25394 layers the panel from back to front and records the
 * claim button bounds that the click handler later tests against. activeTab and scrollOffset
 * persist across frames and payload swaps, and the tab draw methods re-clamp scrollOffset.
 */
package com.talvomex.screen

import com.talvomex.TalvoMexClient
import com.talvomex.TalvoMexMod
import com.talvomex.network.LeaderboardEntry
import com.talvomex.network.MilestoneData
import com.talvomex.network.UiDataPayload

import kotlin.math.max

import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437

/**
 * The payload is mutable so a newer snapshot can replace it without rebuilding the screen; every
 * draw method reads it fresh each frame.
 */
class TalvoMexScreen(private var payload: UiDataPayload) :
    class_437(class_2561.method_43470("Playtime Rewards")) {

    private val PANEL_W   = 320
    private val PANEL_H   = 240

    private var panelX = 0
    private var panelY = 0

    private var activeTab = 0
    private var scrollOffset = 0
    private val SCROLL_SPEED = 12
    private val ITEM_HEIGHT = 22

    private var ticks = 0f

    /**
     * Keeps activeTab and scrollOffset; if the new lists are shorter, the next milestone or
     * leaderboard draw clamps scrollOffset down to the new maximum.
     */
    fun updatePayload(newPayload: UiDataPayload) { payload = newPayload }

    /**
     * Centres the fixed 320x240 panel: with field_22789 = 854 and field_22790 = 480, panelX = (854
     * - 320) / 2 = 267 and panelY = (480 - 240) / 2 = 120.
     */
    override fun method_25426() {
        super.method_25426()
        panelX = (field_22789  - PANEL_W) / 2
        panelY = (field_22790 - PANEL_H) / 2
    }

    /**
     * ticks only drives the shimmer on the milestone progress bar, and it advances 0.05 per call.
     */
    override fun method_25393() { 
        super.method_25393()
        ticks += 0.05f 
    }

    /**
     * Order is back to front: glow first so the panel covers its centre, then panel, decor,
     * header, tabs, clipped content and button, with the superclass call last.
     */
    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        drawGlow(context)
        drawPanel(context)
        drawBorderDecor(context)
        drawHeader(context)
        drawTabs(context, mouseX, mouseY)
        drawTabContent(context, mouseX, mouseY)
        drawClaimButton(context, mouseX, mouseY)
        super.method_25394(context, mouseX, mouseY, delta)
    }

    /**
     * Overridden with an empty body, so the superclass implementation of method_25420 never runs
     * from this screen.
     */
    override fun method_25420(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {}

    /**
     * Six nested rectangles shrink from 60 to 5 pixels of padding while alpha rises from 16 to 92,
     * so the translucent layers stack and grow denser near the panel edge.
     */
    private fun drawGlow(context: class_332) {
        val steps = listOf(
            60 to 16,
            44 to 28,
            30 to 40,
            18 to 56,
            10 to 74,
            5  to 92
        )
        for ((pad, alpha) in steps) {
            // Alpha goes in the top byte over the 0xCC4400 RGB part, so the first layer's colour
            // is 0x10CC4400.
            context.method_25294(
                panelX - pad, panelY - pad,
                panelX + PANEL_W + pad, panelY + PANEL_H + pad,
                (alpha shl 24) or 0xCC4400
            )
        }
    }

    /**
     * An opaque base, then a 1-pixel outline inset by 3, then an inner fill starting at inset 4,
     * right inside the outline, so the outline stays visible.
     */
    private fun drawPanel(context: class_332) {
        context.method_25294(panelX, panelY, panelX + PANEL_W, panelY + PANEL_H, 0xFF362010.toInt())
        drawHollowRect(context, panelX + 3, panelY + 3, PANEL_W - 6, PANEL_H - 6, C_DIVIDER, 1)
        context.method_25294(panelX + 4, panelY + 4, panelX + PANEL_W - 4, panelY + PANEL_H - 4, 0xFF2C180C.toInt())
    }

    private fun drawBorderDecor(context: class_332) {
        // Top-left corners of four 4x4 squares, each inset 5 pixels, so the right and bottom ones
        // start at PANEL_W - 9 and PANEL_H - 9 and end 5 pixels from the edge.
        val corners = listOf(
            panelX+5 to panelY+5,
            panelX+PANEL_W-9 to panelY+5,
            panelX+5 to panelY+PANEL_H-9,
            panelX+PANEL_W-9 to panelY+PANEL_H-9
        )
        for ((cx, cy) in corners) {
            context.method_25294(cx, cy, cx + 4, cy + 4, C_GOLD)
            // Recolours the centre 2x2 of each square, leaving a 1-pixel gold ring.
            context.method_25294(cx + 1, cy + 1, cx + 3, cy + 3, C_DEEP_INK)
        }
        // Two stacked rules under the title, the second 2 pixels narrower on each side.
        context.method_25294(panelX + 10, panelY + 27, panelX + PANEL_W - 10, panelY + 28, C_DIVIDER)
        context.method_25294(panelX + 12, panelY + 29, panelX + PANEL_W - 12, panelY + 30, C_TAB_ACTIVE)
    }

    private fun drawHeader(context: class_332) {
        val text = TalvoMexMod.config.uiText
        val title = text.title
        val tw = field_22793.method_1727(title)
        // tw is the measured title width, so (PANEL_W - tw) / 2 centres it inside the panel.
        context.method_51433(field_22793, title, panelX + (PANEL_W - tw) / 2, panelY + 10, C_GOLD, false)
        // The left decoration starts 16 pixels before the title's left edge, and the right one
        // starts 6 pixels after its right edge.
        context.method_51433(field_22793, text.titleDecorLeft, panelX + (PANEL_W - tw) / 2 - 16, panelY + 10, C_VERMILION, false)
        context.method_51433(field_22793, text.titleDecorRight, panelX + (PANEL_W + tw) / 2 + 6, panelY + 10, C_VERMILION, false)
    }

    private val TAB_Y         get() = panelY + 33
    private val TAB_H         = 14
    /**
     * (320 - 20) / 3 = 100, so the tabs start at panelX + 10, + 110 and + 210 and the last ends at
     * panelX + 310, where the underline drawn by drawTabs also ends.
     */
    private val TAB_W         get() = (PANEL_W - 20) / 3
    private val tabLabels     get() = listOf(TalvoMexMod.config.uiText.tabStatus, TalvoMexMod.config.uiText.tabMilestones, TalvoMexMod.config.uiText.tabRankings)

    private fun tabX(i: Int) = panelX + 10 + i * TAB_W

    private fun drawTabs(context: class_332, mx: Int, my: Int) {
        tabLabels.forEachIndexed { i, label ->
            val tx = tabX(i)
            val active = i == activeTab
            // Both ranges are inclusive, so the shared edge pixel at tx + TAB_W counts as hovering
            // both neighbouring tabs.
            val hover  = mx in tx..(tx + TAB_W) && my in TAB_Y..(TAB_Y + TAB_H)
            val bg = when { active -> C_TAB_ACTIVE; hover -> 0xFF3A1E10.toInt(); else -> C_TAB_INACTIVE }
            // The right edge stops at TAB_W - 1, leaving a 1-pixel gap between tabs.
            context.method_25294(tx, TAB_Y, tx + TAB_W - 1, TAB_Y + TAB_H, bg)
            // The active tab also gets a 1-pixel accent line along its top edge.
            if (active) context.method_25294(tx, TAB_Y, tx + TAB_W - 1, TAB_Y + 1, C_VERMILION)
            val lw = field_22793.method_1727(label)
            context.method_51433(field_22793, label, tx + (TAB_W - lw) / 2, TAB_Y + 3, if (active) C_GOLD else C_MUTED, false)
        }
        context.method_25294(panelX + 10, TAB_Y + TAB_H, panelX + PANEL_W - 10, TAB_Y + TAB_H + 1, C_VERMILION)
    }

    /**
     * Derived from panelY, so these move with the panel: CONTENT_Y = panelY + 51 and CONTENT_H =
     * (panelY + 208) - (panelY + 51) = 157.
     */
    private val CONTENT_Y     get() = TAB_Y + TAB_H + 4
    private val CONTENT_H     get() = (panelY + PANEL_H - 32) - CONTENT_Y
    private val CONTENT_X     get() = panelX + 12
    private val CONTENT_W     get() = PANEL_W - 24

    private fun drawTabContent(context: class_332, mx: Int, my: Int) {
        // Bounds run 4 pixels past the content column on each side and down to panelY + 210,
        // stopping above the claim button at panelY + 220.
        context.method_44379(panelX + 8, CONTENT_Y, panelX + PANEL_W - 8, panelY + PANEL_H - 30)
        // Any activeTab other than 0, 1 or 2 draws no content.
        when (activeTab) {
            0 -> drawStatusTab(context)
            1 -> drawMilestonesTab(context)
            2 -> drawLeaderboardTab(context)
        }
        context.method_44380()
    }

    /**
     * The button bounds are filled in by drawClaimButton each frame and read by method_25402, so a
     * click is tested against the most recently drawn position.
     */
    private var claimBtnX = 0; private var claimBtnY = 0; private var claimBtnW = 0; private var claimBtnH = 14

    private fun drawClaimButton(context: class_332, mx: Int, my: Int) {
        val text      = TalvoMexMod.config.uiText
        val canClaim  = payload.claimableCount > 0
        // 280 pixels wide from panelX + 20, with its top at panelY + 220, so the 14-pixel height
        // ends 6 pixels above the panel bottom.
        val btnW      = PANEL_W - 40
        val btnH      = claimBtnH
        val btnX      = panelX + 20
        val btnY      = panelY + PANEL_H - 20
        
        claimBtnX = btnX; claimBtnY = btnY; claimBtnW = btnW
        val hover = mx in btnX..(btnX + btnW) && my in btnY..(btnY + btnH)
        val bg = when {
            !canClaim -> C_BTN_DISABLED
            hover -> C_BTN_ACTIVE_HI
            else -> C_BTN_ACTIVE
        }
        context.method_25294(btnX, btnY, btnX + btnW, btnY + btnH, bg)
        if (canClaim) drawHollowRect(context, btnX, btnY, btnW, btnH, C_GOLD, 1)
        else drawHollowRect(context, btnX, btnY, btnW, btnH, 0xFF4A3828.toInt(), 1)

        val label = if (canClaim) {
            // The count suffix only appears for more than one reward: claimableCount 3 gives
            // claimButtonReady + " (3)", and 1 gives the plain label.
            val suffix = if (payload.claimableCount > 1) " (${payload.claimableCount})" else ""
            text.claimButtonReady + suffix
        } else {
            text.claimButtonNone
        }
        val lw = field_22793.method_1727(label)
        context.method_51433(field_22793, label, btnX + (btnW - lw) / 2, btnY + 3, if (canClaim) C_BTN_TEXT_ON else C_BTN_TEXT_OFF, false)
    }

    private fun drawStatusTab(context: class_332) {
        val text = TalvoMexMod.config.uiText
        val cx = CONTENT_X
        var cy = CONTENT_Y + 4

        // activePlaytimeMinutes carries fractions of a minute: 125.5 gives hours 2, mins 5, and
        // secs (7530 % 60) = 30, shown as "2h  05m  30s".
        val hours = (payload.activePlaytimeMinutes / 60).toInt()
        val mins  = (payload.activePlaytimeMinutes % 60).toInt()
        val secs  = ((payload.activePlaytimeMinutes * 60) % 60).toInt()

        val nameStr = payload.playerName
        val nw = field_22793.method_1727(nameStr)
        context.method_51433(field_22793, nameStr, cx + (CONTENT_W - nw) / 2, cy, C_LIGHT_GOLD, false)
        
        if (payload.isAfk) {
            val badge = text.afkBadge
            val bw = field_22793.method_1727(badge)
            // The badge box starts 3 pixels right of the centred name's right edge, and its text
            // sits 1 pixel further in.
            context.method_25294(cx + (CONTENT_W + nw) / 2 + 3, cy - 1, cx + (CONTENT_W + nw) / 2 + 3 + bw + 2, cy + 9, C_VERMILION)
            context.method_51433(field_22793, badge, cx + (CONTENT_W + nw) / 2 + 4, cy, C_CREAM, false)
        }
        cy += 14

        drawDividerLine(context, cx, cy, CONTENT_W)
        cy += 6

        val timeStr = "${hours}h  ${mins.toString().padStart(2, '0')}m  ${secs.toString().padStart(2, '0')}s"
        val tw = field_22793.method_1727(timeStr)
        context.method_51433(field_22793, timeStr, cx + (CONTENT_W - tw) / 2, cy, C_CREAM, false)
        cy += 14
        
        val atLabel = text.activePlaytimeLabel
        val alw = field_22793.method_1727(atLabel)
        context.method_51433(field_22793, atLabel, cx + (CONTENT_W - alw) / 2, cy, C_MUTED, false)
        cy += 14

        drawDividerLine(context, cx, cy, CONTENT_W)
        cy += 8

        val claimed   = payload.claimedCount
        val total     = payload.totalMilestones
        val claimedLabel = "${text.rewardsClaimedLabel}: $claimed / $total"
        val clw = field_22793.method_1727(claimedLabel)
        context.method_51433(field_22793, claimedLabel, cx + (CONTENT_W - clw) / 2, cy, C_GOLD, false)
        cy += 12

        // Guards the division so an empty milestone list shows an empty bar instead of dividing by
        // zero.
        val progress = if (total > 0) claimed.toFloat() / total else 0f
        drawProgressBar(context, cx + 10, cy, CONTENT_W - 20, 7, progress)
        cy += 16

        // The next reward is the first unclaimed entry in list order; with none left, the else
        // branch shows allDoneLabel.
        val nextM = payload.milestones.firstOrNull { !it.claimed }
        if (nextM != null) {
            // Example: next at 180 minutes with 125.5 played leaves 54.5, so rh = 0, rm = 54 and
            // the ETA reads "54m".
            val remaining = nextM.minutes - payload.activePlaytimeMinutes
            val rh = (remaining / 60).toInt()
            val rm = (remaining % 60).toInt()
            val eta = if (rh > 0) "${rh}h ${rm}m" else "${rm}m"
            
            val line1 = "${text.nextRewardLabel}: ${nextM.label}"
            val line2 = "${text.timeRemainingLabel}: $eta"
            
            val l1w = field_22793.method_1727(line1)
            val l2w = field_22793.method_1727(line2)
            
            context.method_51433(field_22793, line1, cx + (CONTENT_W - l1w) / 2, cy, C_JADE, false)
            cy += 11
            context.method_51433(field_22793, line2, cx + (CONTENT_W - l2w) / 2, cy, C_MUTED, false)
            cy += 13

            // The segment bar runs from the last claimed milestone in list order, or from 0 if
            // none is claimed, to the next one: prev 120, next 180 and 125.5 played give 5.5 / 60
            // ≈ 0.09.
            val prevM = payload.milestones.lastOrNull { it.claimed }
            val prev = prevM?.minutes?.toDouble() ?: 0.0
            val next = nextM.minutes.toDouble()
            val mp = ((payload.activePlaytimeMinutes - prev) / (next - prev)).toFloat().coerceIn(0f, 1f)
            drawProgressBar(context, cx + 10, cy, CONTENT_W - 20, 5, mp, shimmer = true)
        } else {
            val label = text.allDoneLabel
            val lw = field_22793.method_1727(label)
            context.method_51433(field_22793, label, cx + (CONTENT_W - lw) / 2, cy, C_GOLD, false)
        }
    }

    private fun drawMilestonesTab(context: class_332) {
        val cx = CONTENT_X
        // Rows move up as scrollOffset grows; startY is computed from the value before the clamp
        // on the next lines.
        val startY = CONTENT_Y + 4 - scrollOffset
        // 8 pixels of slack past the last row: 10 milestones give 10 * 22 - 157 + 8 = 71, and 5
        // give a negative value that max turns into 0, so no scrollbar.
        val maxScroll = max(0, payload.milestones.size * ITEM_HEIGHT - CONTENT_H + 8)
        scrollOffset = scrollOffset.coerceIn(0, maxScroll)

        payload.milestones.forEachIndexed { i, m ->
            val y = startY + i * ITEM_HEIGHT
            // Rows partly above or below the content area still draw, and the region set in
            // drawTabContent limits what shows.
            if (y > CONTENT_Y - ITEM_HEIGHT && y < CONTENT_Y + CONTENT_H) {
                drawMilestoneRow(context, cx, y, m, CONTENT_W)
            }
        }
        
        if (maxScroll > 0) {
            val scrollX = panelX + PANEL_W - 16
            // Position within the scroll range, 0 at the top and 1 at the bottom, used to place
            // the thumb.
            val sc = scrollOffset.toFloat() / maxScroll
            drawScrollBar(context, scrollX, CONTENT_Y, 4, CONTENT_H, sc)
        }
    }

    private fun drawMilestoneRow(context: class_332, x: Int, y: Int, m: MilestoneData, w: Int) {
        val text = TalvoMexMod.config.uiText
        // Low-alpha literal colours in the top byte, so the panel shows through row backgrounds.
        val bg = if (m.claimed) 0x228B4513 else 0x1A2A1808
        context.method_25294(x, y, x + w, y + ITEM_HEIGHT - 2, bg)
        
        val iconColor = if (m.claimed) C_JADE else C_UNCLAIMED
        // Left accent stripe
        context.method_25294(x, y, x + 2, y + ITEM_HEIGHT - 2, iconColor)
        val icon = if (m.claimed) text.milestoneIconClaimed else text.milestoneIconUnclaimed
        context.method_51433(field_22793, icon, x + 6, y + 5, iconColor, false)

        // 90 minutes reads "1h 30m"; under an hour only minutes show, so 45 reads "45m".
        val h = m.minutes / 60
        val min = m.minutes % 60
        val timeStr = if (h > 0) "${h}h ${min}m" else "${min}m"
        context.method_51433(field_22793, timeStr, x + 18, y + 5, if (m.claimed) C_GOLD else C_MUTED, false)

        val labelX = x + 58
        val labelColor = if (m.claimed) C_CREAM else C_MUTED
        
        // With CONTENT_W 296 the limit is 226, so a label starting at x + 58 ends by x + 284,
        // inside the row.
        val maxLabelW = w - 70
        val truncated = truncate(m.label, maxLabelW)
        context.method_51433(field_22793, truncated, labelX, y + 5, labelColor, false)
    }

    private fun drawLeaderboardTab(context: class_332) {
        val cx = CONTENT_X
        val startY = CONTENT_Y + 4 - scrollOffset
        // An empty leaderboard gives a negative value here, so maxScroll is 0 and scrollOffset is
        // reset to 0 before the early return.
        val maxScroll = max(0, payload.leaderboard.size * ITEM_HEIGHT - CONTENT_H + 8)
        scrollOffset = scrollOffset.coerceIn(0, maxScroll)

        if (payload.leaderboard.isEmpty()) {
            val text = TalvoMexMod.config.uiText.leaderboardEmpty
            val lw = field_22793.method_1727(text)
            context.method_51433(field_22793, text, cx + (CONTENT_W - lw) / 2, CONTENT_Y + CONTENT_H / 2, C_MUTED, false)
            return
        }

        payload.leaderboard.forEachIndexed { i, entry ->
            val y = startY + i * ITEM_HEIGHT
            if (y > CONTENT_Y - ITEM_HEIGHT && y < CONTENT_Y + CONTENT_H) {
                // Ranks are 1-based list positions, so the list order decides rank.
                drawLeaderboardRow(context, cx, y, i + 1, entry, CONTENT_W)
            }
        }

        if (maxScroll > 0) {
            val scrollX = panelX + PANEL_W - 16
            val sc = scrollOffset.toFloat() / maxScroll
            drawScrollBar(context, scrollX, CONTENT_Y, 4, CONTENT_H, sc)
        }
    }

    private fun drawLeaderboardRow(context: class_332, x: Int, y: Int, rank: Int, entry: LeaderboardEntry, w: Int) {
        // The viewer's own row is found by comparing names with payload.playerName, so any entry
        // with that exact name is highlighted.
        val isMe = entry.name == payload.playerName
        val bg = if (isMe) 0x385A2E14 else 0x1A2A1808
        context.method_25294(x, y, x + w, y + ITEM_HEIGHT - 2, bg)

        // The first three ranks get medal colours and circled numerals; any other rank shows as
        // "4. " and so on in the muted colour.
        val (rankColor, rankText) = when (rank) {
            1 -> C_MEDAL_GOLD to "① "
            2 -> C_MEDAL_SILVER to "② "
            3 -> C_MEDAL_BRONZE to "③ "
            else -> C_MUTED to "$rank. "
        }

        context.method_51433(field_22793, rankText, x + 4, y + 5, rankColor, false)
        // The name starts right after the measured rank text, so wide and narrow rank labels do
        // not overlap it.
        val rankW = field_22793.method_1727(rankText)
        
        val nameColor = if (isMe) C_GOLD else C_CREAM
        context.method_51433(field_22793, entry.name, x + 4 + rankW, y + 5, nameColor, false)

        // Fractions are dropped: 75.9 minutes reads "1h 15m".
        val h = (entry.activeMinutes / 60).toInt()
        val m = (entry.activeMinutes % 60).toInt()
        val timeStr = "${h}h ${m}m"
        val tw = field_22793.method_1727(timeStr)
        // Right-aligned 4 pixels in from the row's end.
        context.method_51433(field_22793, timeStr, x + w - tw - 4, y + 5, C_MUTED, false)
    }

    private fun drawProgressBar(context: class_332, x: Int, y: Int, w: Int, h: Int, progress: Float, shimmer: Boolean = false) {
        context.method_25294(x, y, x + w, y + h, C_BAR_BG)
        // Progress is clamped, so values outside 0..1 draw as an empty or full bar, and fillW
        // truncates: 0.09 of 276 gives 24.
        val fillW = (w * progress.coerceIn(0f, 1f)).toInt()
        if (fillW > 0) {
            context.method_25294(x, y, x + fillW, y + h, C_BAR_FILL)
            if (shimmer && fillW > 2) {
                // The highlight moves 1.5 pixels per tick and wraps every fillW + 10 pixels; it
                // starts 2 pixels left of x and only draws while its left edge is inside the fill.
                val shimX = x + ((ticks * 30).toInt() % (fillW + 10)) - 2
                if (shimX in x..(x + fillW)) {
                    // minOf stops the 3-pixel highlight at the fill's right end.
                    context.method_25294(shimX, y, minOf(shimX + 3, x + fillW), y + h, C_BAR_SHIMMER)
                }
            }
        }
        // The outline is drawn last so it sits over the fill's edges.
        drawHollowRect(context, x, y, w, h, C_DIVIDER, 1)
    }

    private fun drawScrollBar(context: class_332, x: Int, y: Int, w: Int, h: Int, prog: Float) {
        // Simple scroll indicator background
        context.method_25294(x, y, x + w, y + h, C_PANEL_BG)
        // Thumb
        val thumbH = max(12, (h * 0.2f).toInt())
        val thumbY = y + ((h - thumbH) * prog.coerceIn(0f, 1f)).toInt()
        context.method_25294(x, thumbY, x + w, thumbY + thumbH, C_DIVIDER)
    }

    /**
     * The four calls are the top, bottom, left and right strips, each thick pixels wide, inside
     * the w x h box.
     */
    private fun drawHollowRect(context: class_332, x: Int, y: Int, w: Int, h: Int, color: Int, thick: Int) {
        context.method_25294(x, y, x + w, y + thick, color)
        context.method_25294(x, y + h - thick, x + w, y + h, color)
        context.method_25294(x, y, x + thick, y + h, color)
        context.method_25294(x + w - thick, y, x + w, y + h, color)
    }

    private fun drawDividerLine(context: class_332, x: Int, y: Int, w: Int) {
        context.method_25294(x + 10, y, x + w - 10, y + 1, C_DIVIDER)
        // The second line is inset 10 pixels further on each side, giving a tapered double rule.
        context.method_25294(x + 20, y + 1, x + w - 20, y + 2, C_TAB_ACTIVE)
    }

    /**
     * Drops one character at a time until the text plus an ellipsis fits; if no prefix fits, the
     * result is the ellipsis alone, even if it is wider than maxW.
     */
    private fun truncate(text: String, maxW: Int): String {
        if (field_22793.method_1727(text) <= maxW) return text
        var result = text
        while (result.isNotEmpty() && field_22793.method_1727(result + "…") > maxW) {
            result = result.dropLast(1)
        }
        return result + "…"
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = mouseX.toInt()
        val my = mouseY.toInt()

        // Tested first and returns true even when nothing is claimable, so a click on the button
        // never reaches the tab or outside-panel checks.
        if (mx in claimBtnX..(claimBtnX + claimBtnW) && my in claimBtnY..(claimBtnY + claimBtnH)) {
            // Only allow claiming if there's something TO claim
            if (payload.claimableCount > 0) {
                TalvoMexClient.claimReward()
            }
            return true
        }

        // Returns on the first tab whose range contains the pointer, so a shared edge pixel
        // selects the lower-numbered tab.
        tabLabels.forEachIndexed { i, _ ->
            val tx = tabX(i)
            if (mx in tx..(tx + TAB_W) && my in TAB_Y..(TAB_Y + TAB_H)) {
                activeTab = i
                // Each tab starts at the top, since the lists have different lengths.
                scrollOffset = 0
                return true
            }
        }

        // The comparisons are strict, so clicks exactly on the panel edge count as inside and fall
        // through to the superclass.
        if (mx < panelX || mx > panelX + PANEL_W || my < panelY || my > panelY + PANEL_H) {
            method_25419()
            return true
        }

        return super.method_25402(mouseX, mouseY, button)
    }

    override fun method_25401(mouseX: Double, mouseY: Double, horizontalAmount: Double, verticalAmount: Double): Boolean {
        if (activeTab == 1 || activeTab == 2) {
            // A wheel amount of 1.0 lowers the offset by 12 and scrolls toward the top; only the
            // lower bound is applied here, and the upper bound is applied when the tab next draws.
            scrollOffset = (scrollOffset - (verticalAmount * SCROLL_SPEED).toInt()).coerceAtLeast(0)
        }
        // Always reports the wheel event as handled, even on the Status tab, where it does
        // nothing.
        return true
    }

    override fun method_25404(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        if (keyCode == 256) { method_25419(); return true } // ESC
        return super.method_25404(keyCode, scanCode, modifiers)
    }

    override fun method_25421() = true

    companion object {
        // ARGB colour palette
        const val C_DEEP_INK = 0xFF2A1A0C.toInt()
        /**
         * Used as the scrollbar track background.
         */
        const val C_PANEL_BG = 0xF0362010.toInt()
        const val C_PANEL_INNER = 0xEE2C180C.toInt()
        const val C_TAB_ACTIVE = 0xFF5A2E14.toInt()
        const val C_TAB_INACTIVE = 0xCC261408.toInt()
        const val C_DIVIDER = 0xFFAA5520.toInt()
        const val C_GOLD = 0xFFFFCC55.toInt()
        const val C_LIGHT_GOLD = 0xFFFFF0A0.toInt()
        const val C_VERMILION = 0xFFFF5530.toInt()
        const val C_CREAM = 0xFFFFF8E8.toInt()
        const val C_MUTED = 0xFFCCA880.toInt()
        const val C_JADE = 0xFF70DD90.toInt()
        const val C_UNCLAIMED = 0xFF9A7C50.toInt()
        const val C_BAR_BG = 0xFF3A2010.toInt()
        /**
         * Same value as C_VERMILION, and C_BAR_SHIMMER matches C_GOLD.
         */
        const val C_BAR_FILL = 0xFFFF5530.toInt()
        const val C_BAR_SHIMMER = 0xFFFFCC55.toInt()
        const val C_MEDAL_GOLD = 0xFFFFD700.toInt()
        const val C_MEDAL_SILVER = 0xFFD0D8E0.toInt()
        const val C_MEDAL_BRONZE = 0xFFE09040.toInt()
        const val C_BTN_ACTIVE = 0xFF5A8C30.toInt()
        const val C_BTN_ACTIVE_HI = 0xFF6EAA3C.toInt()
        const val C_BTN_DISABLED = 0xFF3A3028.toInt()
        const val C_BTN_TEXT_ON = 0xFFF0FFD0.toInt()
        const val C_BTN_TEXT_OFF = 0xFF706050.toInt()
    }
}
