-- Stand-in for the downloadable Bible dictionary (saved by the app as Constantes.DIC_ALM_PT and read by DicionarioDao).
-- Entries written for this project. "referencias" lists Bible references as "<Livro> <capítulo>.<versículo>"
-- separated by "; " (book names as in the app's Bible); the same references also appear in the text between parentheses.
-- Statements end with ';' at the end of a line.
CREATE TABLE verbete (id INTEGER PRIMARY KEY, palavra TEXT NOT NULL UNIQUE);
CREATE TABLE definicao (id INTEGER PRIMARY KEY AUTOINCREMENT, id_verbete INTEGER NOT NULL, ordem INTEGER NOT NULL, referencias TEXT NOT NULL DEFAULT '', texto TEXT NOT NULL);

INSERT INTO verbete VALUES (1, 'Abismo');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (1, 1, 'Gênesis 1.2', 'Profundeza sem medida. Na narrativa da criação, as águas profundas cobertas de escuridão antes de surgir a luz (Gênesis 1.2).');
INSERT INTO verbete VALUES (2, 'Aliança');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (2, 1, '', 'Acordo solene entre Deus e o seu povo, com promessas e compromissos, muitas vezes confirmado por um sinal.');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (2, 2, '', 'Por extensão, qualquer pacto firmado entre pessoas ou povos diante de testemunhas.');
INSERT INTO verbete VALUES (3, 'Amor');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (3, 1, 'Isaías 43.4; 1 Coríntios 13.4', 'Disposição de buscar o bem do outro. A Bíblia o apresenta como o motivo da ação de Deus pelo seu povo (Isaías 43.4) e descreve como ele age (1 Coríntios 13.4).');
INSERT INTO verbete VALUES (4, 'Bem-aventurança');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (4, 1, 'Mateus 5.3; Mateus 5.9', 'Felicidade que vem de Deus. Nome dado às declarações de Jesus que começam com "Felizes" (Mateus 5.3; Mateus 5.9).');
INSERT INTO verbete VALUES (5, 'Cajado');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (5, 1, 'Salmos 23.4', 'Bastão comprido do pastor, usado para guiar e defender as ovelhas; imagem do cuidado de Deus (Salmos 23.4).');
INSERT INTO verbete VALUES (6, 'Criação');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (6, 1, 'Gênesis 1.1; João 1.3', 'Ato pelo qual Deus fez existir todas as coisas (Gênesis 1.1). O Evangelho de João afirma que tudo foi feito por meio da Palavra (João 1.3).');
INSERT INTO verbete VALUES (7, 'Fé');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (7, 1, 'Hebreus 11.1', 'Confiança firme em Deus e nas suas promessas, mesmo antes de ver o que foi prometido (Hebreus 11.1).');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (7, 2, '', 'O conjunto daquilo em que se crê; a doutrina recebida e ensinada.');
INSERT INTO verbete VALUES (8, 'Jugo');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (8, 1, '', 'Peça de madeira que une dois animais para o trabalho. Em sentido figurado, compromisso ou sujeição a alguém.');
INSERT INTO verbete VALUES (9, 'Misericórdia');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (9, 1, 'Mateus 5.7', 'Compaixão que leva a perdoar e a socorrer quem sofre (Mateus 5.7).');
INSERT INTO verbete VALUES (10, 'Palavra');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (10, 1, 'João 1.1', 'No Evangelho de João, título dado a Jesus, que existia desde o princípio e por meio de quem Deus se revela (João 1.1).');
INSERT INTO verbete VALUES (11, 'Paz');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (11, 1, 'Filipenses 4.7', 'Mais que ausência de conflito: bem-estar completo que vem de Deus e guarda o coração (Filipenses 4.7).');
INSERT INTO verbete VALUES (12, 'Sabedoria');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (12, 1, 'Provérbios 3.5', 'Habilidade de viver bem diante de Deus e das pessoas, que começa pela confiança no Senhor (Provérbios 3.5).');
INSERT INTO verbete VALUES (13, 'Testemunha');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (13, 1, 'Isaías 43.10; Isaías 43.12', 'Quem viu e pode declarar o que aconteceu. O povo de Deus é chamado a ser testemunha do que ele fez (Isaías 43.10; Isaías 43.12).');
INSERT INTO verbete VALUES (14, 'Unção');
INSERT INTO definicao (id_verbete, ordem, referencias, texto) VALUES (14, 1, 'Salmos 23.5', 'Ato de derramar óleo sobre alguém como sinal de honra, cura ou consagração (Salmos 23.5).');
