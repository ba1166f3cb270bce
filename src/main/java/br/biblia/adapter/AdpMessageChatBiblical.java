/*
 * Renders Conselheiro Bíblico chat messages as cards. A left margin pushes questions to the right,
 * and a right margin pushes answers to the left. A pending answer shows a blinking "Digitando...",
 * and selected messages get a grey background. Taps and long taps are reported by adapter position
 * to an optional OnItemLongClickListener set after construction.
 */
package br.biblia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import br.biblia.databinding.RowComentariosBinding;
import br.biblia.model.ConselheiroBiblicoMensagem;

/** Balões do chat do Conselheiro Bíblico: perguntas à direita, respostas à esquerda. */
public class AdpMessageChatBiblical extends RecyclerView.Adapter<AdpMessageChatBiblical.ViewHolder> {

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);

        void onItemClick(int position);
    }

    private final ArrayList<ConselheiroBiblicoMensagem> listaMensagens;
    private final Context contexto;
    private OnItemLongClickListener listener;

    public AdpMessageChatBiblical(ArrayList<ConselheiroBiblicoMensagem> listaMensagens, Context contexto) {
        this.listaMensagens = listaMensagens;
        this.contexto = contexto;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowComentariosBinding binding = RowComentariosBinding.inflate(LayoutInflater.from(contexto), parent, false);
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConselheiroBiblicoMensagem mensagem = listaMensagens.get(position);
        boolean pergunta = Objects.equals(mensagem.getType(), ConselheiroBiblicoMensagem.TYPE_QUESTION);
        boolean aguardando = Objects.equals(mensagem.getStatus(), ConselheiroBiblicoMensagem.WAITING_MSG_BIBLICAL);
        // Converts 48 dp to pixels for this screen, e.g. 96 px at density 2.0; the cast drops any
        // fraction.
        int margem = (int) (48 * contexto.getResources().getDisplayMetrics().density);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.binding.cvEvento.getLayoutParams();
        // The width is forced to fill the row so the one-sided margin shifts the card: a question
        // gets the margin on the left, an answer on the right.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.leftMargin = pergunta ? margem : 0;
        lp.rightMargin = pergunta ? 0 : margem;
        holder.binding.cvEvento.setLayoutParams(lp);
        // The selection colour takes precedence over the question green and the answer white.
        holder.binding.cvEvento.setCardBackgroundColor(mensagem.isSelected() ? Color.parseColor("#B0BEC5")
                : pergunta ? Color.parseColor("#DCF8C6") : Color.WHITE);

        holder.binding.txvTituloComent.setText(pergunta ? "Você" : "Conselheiro Bíblico");
        holder.binding.txvDescComent.setText(aguardando ? "Digitando..." : mensagem.getContent());
        // The blink fades alpha between 1 and 0.3 over 600 ms and reverses forever; the else
        // branch clears it so a recycled view showing a finished answer does not keep blinking.
        if (aguardando) {
            Animation piscar = new AlphaAnimation(1f, 0.3f);
            piscar.setDuration(600);
            piscar.setRepeatMode(Animation.REVERSE);
            piscar.setRepeatCount(Animation.INFINITE);
            holder.binding.txvDescComent.startAnimation(piscar);
        } else {
            holder.binding.txvDescComent.clearAnimation();
        }

        holder.binding.cvEvento.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind time, so it stays right after
            // items move, and taps on a row being removed (NO_POSITION) are ignored.
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.onItemClick(holder.getAdapterPosition());
        });
        holder.binding.cvEvento.setOnLongClickListener(v -> {
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.onItemLongClick(holder.getAdapterPosition());
            // Returning true consumes the long press, so a normal click does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return listaMensagens.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowComentariosBinding binding;

        ViewHolder(RowComentariosBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
