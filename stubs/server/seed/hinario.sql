-- Stand-in for the downloadable hymnals: one file serves all six codes (CC, HA, HC, HCC, HE, HNC); the app saves it as
-- "<code>.db" and reads it with HinarioDao. The hymns below were written for this project.
-- Statements end with ';' at the end of a line; char(10) is a line break inside a stanza.
CREATE TABLE hino (numero INTEGER PRIMARY KEY, nome TEXT NOT NULL, autor TEXT);
CREATE TABLE estrofe (id INTEGER PRIMARY KEY AUTOINCREMENT, numero_hino INTEGER NOT NULL, ordem INTEGER NOT NULL, texto TEXT NOT NULL);

INSERT INTO hino VALUES (1, 'Manhã de Graça', 'Texto escrito para este projeto');
INSERT INTO estrofe (numero_hino, ordem, texto) VALUES (1, 1, 'Desperta, ó alma, o dia amanheceu,' || char(10) || 'a luz do Senhor de novo apareceu;' || char(10) || 'não há tristeza que resista ao sol' || char(10) || 'do amor que nos chama ao seu redor.');
INSERT INTO estrofe (numero_hino, ordem, texto) VALUES (1, 2, 'Louvai, louvai, o Deus que nos guardou,' || char(10) || 'a noite inteira o seu olhar velou!');
INSERT INTO estrofe (numero_hino, ordem, texto) VALUES (1, 3, 'Ao longo do caminho, passo a passo,' || char(10) || 'sustenta-me, Senhor, no teu abraço;' || char(10) || 'e quando a tarde enfim chegar ao fim,' || char(10) || 'que eu possa dizer: Deus cuidou de mim.');

INSERT INTO hino VALUES (2, 'O Pastor da Minha Vida', 'Texto escrito para este projeto');
INSERT INTO estrofe (numero_hino, ordem, texto) VALUES (2, 1, 'O meu pastor conhece o meu nome,' || char(10) || 'me leva às águas, me tira da fome;' || char(10) || 'em verdes campos me faz descansar,' || char(10) || 'e nada, nada me vai faltar.');
INSERT INTO estrofe (numero_hino, ordem, texto) VALUES (2, 2, 'No vale escuro não temerei,' || char(10) || 'pois junto a mim caminha o meu Rei.');

INSERT INTO hino VALUES (3, 'Canção d''Alvorada', 'Texto escrito para este projeto');
INSERT INTO estrofe (numero_hino, ordem, texto) VALUES (3, 1, 'Quando a alvorada pinta o céu,' || char(10) || 'eu canto ao Deus que me acolheu;' || char(10) || 'a cada aurora um novo dom,' || char(10) || 'a cada dia, um novo som.');
INSERT INTO estrofe (numero_hino, ordem, texto) VALUES (3, 2, 'Aleluia ao Criador,' || char(10) || 'aleluia ao Redentor!');

INSERT INTO hino VALUES (4, 'Firme Fundamento', 'Texto escrito para este projeto');
INSERT INTO estrofe (numero_hino, ordem, texto) VALUES (4, 1, 'Sobre a rocha eu vou construir,' || char(10) || 'nem tempestade me fará cair;' || char(10) || 'a tua Palavra é o meu chão,' || char(10) || 'firme fundamento do meu coração.');
INSERT INTO estrofe (numero_hino, ordem, texto) VALUES (4, 2, 'Venha o vento, venha a chuva,' || char(10) || 'minha casa não se move, não se muda.');

INSERT INTO hino VALUES (5, 'Paz ao Entardecer', 'Texto escrito para este projeto');
INSERT INTO estrofe (numero_hino, ordem, texto) VALUES (5, 1, 'Ao fim do dia eu venho a ti,' || char(10) || 'deixo o cansaço que trouxe aqui;' || char(10) || 'a tua paz me vem guardar,' || char(10) || 'em teus braços vou repousar.');
