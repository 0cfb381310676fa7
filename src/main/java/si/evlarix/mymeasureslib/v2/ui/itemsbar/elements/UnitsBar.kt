/*
 * Shows a two-level unit chooser: a row of up to four primary buttons and a row of up to four
 * sub-option buttons for one primary entry, held in two containers that slide horizontally past
 * each other. primaryOptions holds label and value pairs, and secondaryOptions is a parallel list
 * whose entry i holds the sub-options of primary i. Both lists are lateinit, so
 * populateUnitOptions or populateAngleOptions must run before any click or refresh. Each selection
 * goes through setCurrentSelectedOption, which restyles the buttons and picks the panel from the
 * option type. Click handlers then pass the selection to the listener; selections set in code are
 * not reported.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import l9.ItemOffsetPair
import od.AngleUnit
import od.LengthUnit
import od.UnitGroup
import od.UnitGroups
import od.UnitSystem
import xd.DrawableIds
import xd.StringRes
import yd.UnitsBarBinding

class UnitsBar(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private val binding: UnitsBarBinding
    /**
     * Button k shows entry k, and entries past the fourth all land on the first button.
     */
    lateinit var primaryOptions: ArrayList<ItemOffsetPair<String, Any>>
    /**
     * An entry at index k makes primary button k open a sub-panel instead of selecting its own
     * value.
     */
    lateinit var secondaryOptions: ArrayList<ArrayList<ItemOffsetPair<String, Any>>>
    /**
     * Primary entry whose sub-options the secondary row shows; null means no sub-panel, and
     * secondary clicks are then ignored.
     */
    private var selectedSecondaryIndex: Int? = null
    /**
     * Its type decides the highlight rule and the panel shown, with LengthUnit and AngleUnit as
     * the two handled types.
     */
    var optionSelected: Any = LengthUnit.m
    var listener: UnitSelectionListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = UnitsBarBinding.inflate(inflater, this, true)
        this.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Primary tab buttons
        binding.mainItem0.setOnClickListener {
            // After populateUnitOptions, all four primaries have a sub-list, even an empty one, so
            // each opens a panel. After populateAngleOptions the list is empty, and the primary
            // value itself is selected.
            if (secondaryOptions.size >= 1) {
                openSecondaryPanel(0)
            } else {
                setCurrentSelectedOption(primaryOptions[0].second())
                listener?.onOptionSelected(optionSelected)
            }
        }

        binding.mainItem1.setOnClickListener {
            if (secondaryOptions.size >= 2) {
                openSecondaryPanel(1)
            } else {
                setCurrentSelectedOption(primaryOptions[1].second())
                listener?.onOptionSelected(optionSelected)
            }
        }

        binding.mainItem2.setOnClickListener {
            if (secondaryOptions.size >= 3) {
                openSecondaryPanel(2)
            } else {
                setCurrentSelectedOption(primaryOptions[2].second())
                listener?.onOptionSelected(optionSelected)
            }
        }

        binding.mainItem3.setOnClickListener {
            if (secondaryOptions.size >= 4) {
                openSecondaryPanel(3)
            } else {
                setCurrentSelectedOption(primaryOptions[3].second())
                listener?.onOptionSelected(optionSelected)
            }
        }

        // Secondary option buttons
        binding.secondaryItem0.setOnClickListener {
            // The button's position picks the entry, which exists because updateSecondaryButtons
            // makes visible only buttons that have one.
            val index = selectedSecondaryIndex ?: return@setOnClickListener
            setCurrentSelectedOption(secondaryOptions[index][0].second())
            listener?.onOptionSelected(optionSelected)
        }

        binding.secondaryItem1.setOnClickListener {
            val index = selectedSecondaryIndex ?: return@setOnClickListener
            setCurrentSelectedOption(secondaryOptions[index][1].second())
            listener?.onOptionSelected(optionSelected)
        }

        binding.secondaryItem2.setOnClickListener {
            val index = selectedSecondaryIndex ?: return@setOnClickListener
            setCurrentSelectedOption(secondaryOptions[index][2].second())
            listener?.onOptionSelected(optionSelected)
        }

        binding.secondaryItem3.setOnClickListener {
            val index = selectedSecondaryIndex ?: return@setOnClickListener
            setCurrentSelectedOption(secondaryOptions[index][3].second())
            listener?.onOptionSelected(optionSelected)
        }

        // Slides back without changing the selection or restyling any button.
        binding.backButton.setOnClickListener { returnToPrimaryPanel() }
    }

    interface UnitSelectionListener {
        fun onOptionSelected(option: Any)
    }

    fun setUnitsBarListener(s: UnitSelectionListener?) {
        listener = s
    }

    private fun updatePrimaryButtons() {
        val option = optionSelected
        with(binding) {
            // Hiding all four first means a shorter list leaves the rest gone, as the fourth
            // button is in angle mode.
            listOf(mainItem0, mainItem1, mainItem2, mainItem3).forEach { it.visibility = View.GONE }

            primaryOptions.forEachIndexed { index, pair ->
                val button = when (index) {
                    0 -> mainItem0
                    1 -> mainItem1
                    2 -> mainItem2
                    3 -> mainItem3
                    else -> mainItem0
                }
                button.visibility = View.VISIBLE
                button.text = pair.first()
                // A length unit highlights the primary whose sub-list contains it, which needs a
                // secondaryOptions entry for each primary. An angle unit highlights the equal
                // primary, and any other type leaves backgrounds unchanged.
                if (option is LengthUnit) {
                    val found = secondaryOptions[index].find { it.second() == option }
                    if (found != null) {
                        button.setBackgroundResource(DrawableIds.selectedItemBackground)
                    } else {
                        button.setBackgroundResource(DrawableIds.itemBackground)
                    }
                } else if (option is AngleUnit) {
                    if (option == pair.second()) button.setBackgroundResource(DrawableIds.selectedItemBackground)
                    else button.setBackgroundResource(DrawableIds.itemBackground)
                }
            }
        }
    }

    private fun showPrimaryPanel() {
        // Switches without animation and parks the secondary row one view width to the right;
        // before the first layout, width is 0, so only visibility tells the rows apart.
        selectedSecondaryIndex = null
        with(binding) {
            mainItemsContainer.visibility = VISIBLE
            secondaryItemsContainer.visibility = INVISIBLE
            mainItemsContainer.x = 0f
            secondaryItemsContainer.x = width.toFloat()
        }
    }

    private fun updateSecondaryButtons() {
        // Does nothing while no sub-panel is set, so refreshes in angle mode touch only the
        // primary row.
        val index = selectedSecondaryIndex ?: return
        with(binding) {
            listOf(secondaryItem0, secondaryItem1, secondaryItem2, secondaryItem3).forEach { it.visibility = View.GONE }

            secondaryOptions[index].forEachIndexed { i, pair ->
                val button = when (i) {
                    0 -> secondaryItem0
                    1 -> secondaryItem1
                    2 -> secondaryItem2
                    3 -> secondaryItem3
                    else -> secondaryItem0
                }
                button.visibility = View.VISIBLE
                button.text = pair.first()
                // Matching is by equality with the selected value, so only the chosen unit is
                // marked, and only within the open group.
                if (optionSelected == pair.second()) {
                    button.setBackgroundResource(DrawableIds.selectedItemBackground)
                } else {
                    button.setBackgroundResource(DrawableIds.itemBackground)
                }
            }
        }
    }

    /**
     * Instant switch to the sub-panel of primary i, used when a selection is set rather than
     * clicked through.
     */
    private fun setToSecondaryLayout(i: Int) {
        selectedSecondaryIndex = i
        updateSecondaryButtons()
        with(binding) {
            mainItemsContainer.visibility = INVISIBLE
            secondaryItemsContainer.visibility = VISIBLE
            mainItemsContainer.x = -width.toFloat()
            secondaryItemsContainer.x = 0f
        }
    }

    private fun returnToPrimaryPanel() {
        // Both rows are made visible and placed at the sub-panel positions so the animation starts
        // there. The primary row slides in from the left, and the secondary row slides right and
        // turns invisible only when its animation ends.
        selectedSecondaryIndex = null
        with(binding) {
            mainItemsContainer.visibility = VISIBLE
            secondaryItemsContainer.visibility = VISIBLE
            mainItemsContainer.x = -width.toFloat()
            secondaryItemsContainer.x = 0f
            mainItemsContainer.animate().x(0f).start()
            secondaryItemsContainer.animate().x(width.toFloat()).withEndAction { secondaryItemsContainer.visibility = INVISIBLE }.start()
        }
    }

    private fun openSecondaryPanel(i: Int) {
        // The buttons are filled before the slide starts, and the primary row is hidden only at
        // the end, so both stay visible while moving.
        selectedSecondaryIndex = i
        updateSecondaryButtons()
        with(binding) {
            mainItemsContainer.visibility = VISIBLE
            secondaryItemsContainer.visibility = VISIBLE
            mainItemsContainer.x = 0f
            secondaryItemsContainer.x = width.toFloat()
            mainItemsContainer.animate().x(-width.toFloat()).start()
            secondaryItemsContainer.animate().x(0f).withEndAction { mainItemsContainer.visibility = INVISIBLE }.start()
        }
    }

    private fun refreshButtons() {
        updatePrimaryButtons()
        updateSecondaryButtons()
    }

    fun populateUnitOptions() {
        // Both lists are replaced, discarding any earlier angle setup.
        primaryOptions = ArrayList()
        secondaryOptions = ArrayList()

        // Each system takes its first group, falling back to the first of all groups, so a missing
        // system repeats that group; an empty group list makes the fallback throw.
        primaryOptions.add(
            ItemOffsetPair(
                resources.getString(StringRes.metric),
                UnitGroups.all().firstOrNull { it.system() == UnitSystem.metric } ?: UnitGroups.all()[0]
            )
        )
        primaryOptions.add(
            ItemOffsetPair(
                resources.getString(StringRes.imperial),
                UnitGroups.all().firstOrNull { it.system() == UnitSystem.imperial } ?: UnitGroups.all()[0]
            )
        )
        primaryOptions.add(
            ItemOffsetPair(
                resources.getString(StringRes.chinese),
                UnitGroups.all().firstOrNull { it.system() == UnitSystem.chinese } ?: UnitGroups.all()[0])
        )
        primaryOptions.add(
            ItemOffsetPair(
                resources.getString(StringRes.japanese),
                UnitGroups.all().firstOrNull { it.system() == UnitSystem.japanese } ?: UnitGroups.all()[0]
            )
        )

        // Every primary gets a sub-list, empty when its value is not a UnitGroup, so indices in
        // secondaryOptions stay aligned with primaryOptions.
        for (option in primaryOptions) {
            val secondaryList = ArrayList<ItemOffsetPair<String, Any>>()
            val obj = option.second()
            if (obj is UnitGroup) {
                obj.units().forEach {
                    secondaryList.add(ItemOffsetPair(it.displayName(), it))
                }
            }
            secondaryOptions.add(secondaryList)
        }
        selectedSecondaryIndex = null
        // Meter is the default, which opens the sub-panel of the group containing it at once,
        // without animation.
        setCurrentSelectedOption(LengthUnit.m)
        refreshButtons()
    }

    fun setCurrentSelectedOption(option: Any) {
        this.optionSelected = option
        // Buttons are restyled with whatever sub-panel index is still set; setToSecondaryLayout
        // then restyles the secondary row for the new index.
        refreshButtons()
        if (option is LengthUnit) {
            // The loop has no break, so the last group containing the unit wins, and group 0 is
            // opened if none does.
            var secondaryIndex = 0
            for (i in secondaryOptions.indices) {
                if (secondaryOptions[i].find { it.second() == option } != null) {
                    secondaryIndex = i
                }
            }
            setToSecondaryLayout(secondaryIndex)
        } else if (option is AngleUnit) {
            // Angle units have no sub-options, so the primary row is shown; other types leave the
            // panels as they are.
            showPrimaryPanel()
        }
    }

    fun populateAngleOptions() {
        primaryOptions = ArrayList()
        secondaryOptions = ArrayList()
        // Three primaries and no secondaryOptions entries, so each primary click selects its own
        // unit, and the fourth button stays hidden.
        val startingOption = AngleUnit.degrees
        primaryOptions.add(ItemOffsetPair("deg", startingOption))
        primaryOptions.add(ItemOffsetPair("rad", AngleUnit.radians))
        primaryOptions.add(ItemOffsetPair("grad", AngleUnit.gradians))

        selectedSecondaryIndex = null
        setCurrentSelectedOption(startingOption)
        refreshButtons()
    }

    fun setInSecondaryOptionsLayout(x: Int?) {
        // Only stores the index; no panel moves and no button is restyled until the next refresh
        // or secondary click, which then index secondaryOptions with it.
        this.selectedSecondaryIndex = x
    }
}
