/*
 * Hosts a BookListFragment that shows books for one topic or category. Other code calls launch(),
 * which puts the id and name into the intent. onCreate reads those extras, sets the title and
 * copies them into the fragment's arguments under the keys the fragment reads. The list type comes
 * from a "type" extra and falls back to TOPIC.
 */
package cn.dalreria.android.comic.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.peldavex.easy.ui.BaseTitleActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/book/list/topic")
class BookListActivity : BaseTitleActivity() {

    @Autowired(name = "topicID")
    @JvmField
    var topicId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(intent.getStringExtra("name") ?: "")
        // The id is read straight from the intent extras, and a missing extra gives 0.
        val listTopicId = intent.getLongExtra("topicID", 0L)
        val listName = intent.getStringExtra("name") ?: ""
        // launch() never puts "type", so lists opened through it load as TOPIC.
        val listType = intent.getStringExtra("type") ?: BookListType.TOPIC.name
        val fragment = BookListFragment()
        fragment.arguments = Bundle().apply {
            putLong("ex|topic_id", listTopicId)
            putString("name", listName)
            putString("ex|book_list_type", listType)
        }
        loadFragment(fragment)
    }


    companion object {

        @JvmStatic
        fun launch(context: Context?, topicID: Long, name: String?) {
            // A null context makes this return without doing anything, so no activity starts.
            if (context == null) return
            val intent = Intent(context, BookListActivity::class.java)
            // Starting an activity from a non-activity context needs a new task
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("topicID", topicID)
            if (name != null) {
                intent.putExtra("name", name)
            }
            context.startActivity(intent)
        }

    }
}
