/*
 * Lets the user pick feedback types and enter text, then submits them together as one comma-joined
 * string. initData reads an optional source string from the arguments. initView fills a checkbox
 * list from a string array resource and wires up the counter and the submit button.
 * observeViewModel closes the hosting activity once the view model reports success. Each
 * FeedbackTypeMode holds its own checkbox state, and both the adapter and the submit handler read
 * it.
 */
package cn.dalreria.android.comic.main.my.feedback

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.common.widget.text.SimpleTextWatcher
import cn.peldavex.easy.bean.BaseBean
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.BaseRecyclerAdapter
import cn.peldavex.easy.ui.BaseVMFragment
import cn.peldavex.easy.ui.BaseViewHolder
import cn.dalreria.android.comic.free.R
import kotlinx.android.synthetic.main.ics__f_feedback.*

class FeedbackFragment : BaseVMFragment<FeedbackViewModel>() {
  private var sourceData: String? = null
  private lateinit var adapter: TypeAdapter

  override fun getViewModelClass(): Class<FeedbackViewModel> {
    return FeedbackViewModel::class.java
  }

  override fun initData() {
    sourceData = arguments?.getString("ex|data")
  }

  override fun initView() {
    val types = resources.getStringArray(R.array.FeedbackTypes)
    val typeModes = ArrayList<FeedbackTypeMode>()

    for (type in types) {
      typeModes.add(FeedbackTypeMode(type))
    }

    adapter = TypeAdapter()
    recycleView.adapter = adapter
    adapter.dataList.clear()
    adapter.dataList.addAll(typeModes)
    adapter.notifyDataSetChanged()

    feedback.addTextChangedListener(object : SimpleTextWatcher() {
      @SuppressLint("SetTextI18n")
      override fun afterTextChanged(s: Editable?) {
        // Shows the current length against 200, so five characters give 5/200; nothing here
        // enforces the limit.
        wordsCount.text = "${s?.length ?: 0}/200"
      }
    })

    submit.setOnClickListener {
      //提交反馈
      val hasFeedback = !TextUtils.isEmpty(feedback.text)
      // Selection is read from the model flags that the adapter's checkbox listener updates, not
      // from the views.
      val list = adapter.dataList.filter { (it as FeedbackTypeMode).isSelect }
      // Submitting needs text or at least one checked type; the contact field is optional.
      if (!hasFeedback && list.size <= 0) {
        toast("请至少填写一项")
        return@setOnClickListener
      }
      // Example: with source "abc", types A and B checked and empty text, this builds "abc,A,B,",
      // which is trimmed below to "abc,A,B"; with text "x" it becomes "abc,A,B,x".
      val sb = StringBuilder()
      if (!sourceData.isNullOrEmpty()) {
        sb.append(sourceData).append(",")
      }
      for (type in adapter.dataList.filter { (it as FeedbackTypeMode).isSelect }) {
        sb.append((type as FeedbackTypeMode).name).append(",")
      }
      if (feedback.text.isNotEmpty()) {
        sb.append(feedback.text)
      }
      //去掉末尾的逗号
      val content = if (sb.endsWith(",")) {
        sb.substring(0, sb.length - 1)
      } else {
        sb.toString()
      }
      getViewModel().submitFeedback(content, contact.text?.toString())
    }
  }

  override fun observeViewModel() {
    super.observeViewModel()
    // Only a true result does anything; false leaves the screen open without a message.
    getViewModel().result.observe(this) {
      if (it) {
        toast("感谢您的反馈")
        activity?.finish()
      }
    }
  }

  override fun initialize() {
  }

  override fun layoutResId2(): Int {
    return R.layout.ics__f_feedback
  }


  inner class TypeAdapter : BaseRecyclerAdapter<BaseBean>() {
    override fun bindItem(
        holder: BaseViewHolder,
        dataIndex: Int,
        data: BaseBean,
        viewType: Int,
    ) {
      val typeMode = data as FeedbackTypeMode
      val itemView = holder.itemView as CheckBox
      itemView.text = typeMode.name
      itemView.isChecked = typeMode.isSelect
      // Writes each toggle back into the model so the choice survives rebinding while scrolling.
      itemView.setOnCheckedChangeListener { _, isChecked -> typeMode.isSelect = isChecked }
    }

    override fun createItemView(
        parent: ViewGroup,
        viewType: Int,
    ): View {
      return inflateView(R.layout.ics__feedback_item_type, parent)
    }
  }
}
